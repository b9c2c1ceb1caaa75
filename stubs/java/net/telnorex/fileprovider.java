// Stand-in for the B4X FileProvider class (not part of the repository, not served by any registry): a
// shared folder inside the app's files and the Uri that hands one of its files to another app.
package net.telnorex;

import anywheresoftware.b4a.BA;
import android.net.Uri;

public class fileprovider {
    public String _sharedfolder = "";

    public String _initialize(BA ba) {
        java.io.File dir = new java.io.File(ba.context.getFilesDir(), "shared");
        dir.mkdirs();
        _sharedfolder = dir.getPath();
        return "";
    }

    public Object _getfileuri(String fileName) {
        return Uri.fromFile(new java.io.File(_sharedfolder, fileName));
    }
}
