/*
 * Runs the whole app once, as a user would see it, and leaves a PNG for each page shown. The link
 * map written before the activity starts makes the app go to Load rather than MainPage. The main
 * looper is idled by hand throughout, because the activity's posted work runs only when the looper
 * is idled.
 */
package net.telnorex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: the default test run skips this class). It starts the server
 * stand-in, links the app to it as a scanned QR does, starts the app from its launcher activity and, until
 * the zones page shows, prints each page shown and writes a picture of the screen (a 360x640 dip phone) to
 * target/<page>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 gives a free port, which is printed so the run shows where the server listens.
        server.Server backEnd = server.Server.start(0);
        System.out.println("Server stand-in on 127.0.0.1:" + backEnd.port());
        // The link a scanned QR leaves in the safe folder, pointing the app at the stand-in.
        anywheresoftware.b4a.objects.collections.Map link = new anywheresoftware.b4a.objects.collections.Map();
        link.Initialize();
        link.Put("sistema", "restaurante");
        link.Put("ip", "127.0.0.1");
        link.Put("port", String.valueOf(backEnd.port()));
        link.Put("sucursal", "1");
        // Written as data.inf in the app's external files folder before the activity is built, so
        // the start finds a saved link.
        anywheresoftware.b4a.objects.streams.File.WriteMap(
                org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath(), "data.inf", link);
        main activity = Robolectric.buildActivity(main.class).setup().get();
        String last = null;
        long end = System.currentTimeMillis() + 20000;
        // Stops once Zonas shows or after 20 seconds. A picture is taken only when the shown page
        // changes, and the assignment inside the call records that page as last.
        while (!"Zonas".equals(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String page = b4xpages.shownPage();
            if (page != null && !page.equals(last)) picture(activity, last = page);
            Thread.sleep(20);
        }
        // About 2 more seconds (100 rounds of 20 ms) before the final picture, which replaces the
        // first Zonas picture because both are named Zonas.png.
        for (int i = 0; i < 100; i++) { // the zones page fills its tables from the server: let it
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        picture(activity, last);
        backEnd.stop();
    }

    private static void picture(main activity, String page) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so on the 360x640 dip screen at xhdpi
        // it is 720x1280 pixels and covers the whole window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and mkdirs creates target when it is
        // missing.
        java.io.File png = new java.io.File("target", page + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown page: " + page + " (picture: " + png.getAbsolutePath() + ")");
    }
}
