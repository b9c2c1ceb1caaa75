package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    /** The root of the page that is shown (the visible child of the activity's panel). */
    private static View shownRoot(main activity) {
        ViewGroup panel = activity._activity;
        for (int i = 0; i < panel.getChildCount(); i++)
            if (panel.getChildAt(i).getVisibility() == View.VISIBLE) return panel.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    @Test
    public void startShowsMainPage() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("MainPage", b4xpages.shownPage());
        View root = shownRoot(activity);
        TextView label1 = root.findViewById(R.id.label1);
        assertSame(globalvar._typeface_stilysh, label1.getTypeface());
        Button qr = root.findViewById(R.id.btn_qr);
        Button demo = root.findViewById(R.id.btn_demo);
        assertEquals("QR", qr.getText().toString());
        assertTrue(qr.hasOnClickListeners());
        assertTrue(demo.hasOnClickListeners());
    }

    @Test
    public void savedLinkOpensLoad() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort(); // closed again: nothing answers there
        }
        Map link = new Map();
        link.Initialize();
        link.Put("ip", "127.0.0.1");
        link.Put("port", String.valueOf(port));
        link.Put("sucursal", "1");
        File.WriteMap(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath(), "data.inf", link);

        main activity = Robolectric.buildActivity(main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Load", b4xpages.shownPage());
        assertEquals("127.0.0.1", globalvar._ip);
        assertNotNull(shownRoot(activity).findViewById(R.id.gif_load));
        // Load has asked the unreachable server for the articles: wait for its answer, the failure dialog.
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(activity.getWindow().getDecorView(), "Imposible Conectar al servidor")) {
            assertTrue("no answer from the article request", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
