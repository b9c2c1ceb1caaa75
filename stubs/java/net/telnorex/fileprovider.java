// Stand-in for the B4X FileProvider class (not part of the repository, not served by any registry): a
// shared folder inside the app's files and the uri that hands one of its files to another app: a
// content uri of the manifest's file provider (authority <package>.provider) from Android 7 on, where
// file uris may not leave the app, else a file uri.
package net.telnorex;

import anywheresoftware.b4a.BA;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

public class fileprovider {
    public String _sharedfolder = "";
    private Context context;

    public String _initialize(BA ba) {
        context = ba.context;
        // Internal on all versions here; the B4X class uses the external safe folder below Android
        // 7.
        java.io.File dir = new java.io.File(context.getFilesDir(), "shared");
        dir.mkdirs();
        _sharedfolder = dir.getPath();
        return "";
    }

    public Object _getfileuri(String fileName) {
        java.io.File f = new java.io.File(_sharedfolder, fileName);
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f) : Uri.fromFile(f);
    }
}
