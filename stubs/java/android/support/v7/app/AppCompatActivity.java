// Stand-in for AndroidX/support AppCompatActivity (served only as an AAR, which Maven puts on no class
// path): a platform Activity whose support action bar hands on to the platform ActionBar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /** null when the theme has no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
