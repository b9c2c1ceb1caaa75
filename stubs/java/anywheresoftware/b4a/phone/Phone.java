// Stand-in for the B4A runtime's Phone library (not served by any registry): the SDK level, system
// settings and the vibrator.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** A secure system setting, "" when unset. */
    public static String GetSettings(String setting) {
        String s = Settings.Secure.getString(BA.applicationContext.getContentResolver(), setting);
        return s == null ? "" : s;
    }

    public static class PhoneVibrate {
        public static void Vibrate(BA ba, long timeMs) {
            ((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(timeMs);
        }
    }
}
