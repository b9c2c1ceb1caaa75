/*
 * Turns on StrictMode detection for debugging.
 */
package it.giuseppe.salvi.gridview.library.core.utility;

import android.os.StrictMode;

public class Utils {
	/** Logs every StrictMode violation of the main thread and of the VM. */
	public static void enableStrictMode() {
		// penaltyLog only writes each violation to the log and does not stop the app.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
	}
}
