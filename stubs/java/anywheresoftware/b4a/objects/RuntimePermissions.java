// Stand-in for the B4A runtime's RuntimePermissions library (not served by any registry): permission
// requests through the activity's requestPermissions, and the app's own external folder.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class RuntimePermissions {
    /**
     * Asks for permission; the activity's onRequestPermissionsResult gets the answer (at once, through the
     * main looper, when it is already granted).
     */
    public void CheckAndRequest(BA ba, String permission) {
        String[] p = {permission};
        if (ba.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            new Handler(Looper.getMainLooper()).post(() -> ba.activity.onRequestPermissionsResult(0, p,
                    new int[] {PackageManager.PERMISSION_GRANTED}));
        else ba.activity.requestPermissions(p, 0);
    }

    /** The app's external files folder (no permission needed), created if missing. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File d = new java.io.File(File.getDirDefaultExternal(), subFolder);
        d.mkdirs();
        return d.toString();
    }
}
