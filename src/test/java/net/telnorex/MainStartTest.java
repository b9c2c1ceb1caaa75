/*
 * Checks where the app lands on start. With no saved link it shows MainPage, with its styled title
 * and both link buttons wired. With a link saved through AppFixture's link, it goes straight to
 * Load using the saved address.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The start from main: MainPage (ly_qr), or straight on to Load when a link is saved. */
public class MainStartTest extends AppFixture {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startShowsMainPage() {
        start();

        assertEquals("MainPage", b4xpages.shownPage());
        TextView label1 = activity.findViewById(R.id.label1);
        assertSame(globalvar._typeface_stilysh, label1.getTypeface());
        // label1 fits the screen, centred as the designer script centres the buttons
        View qr = activity.findViewById(R.id.btn_qr);
        assertTrue(label1.getRight() <= ((View) label1.getParent()).getWidth());
        // left + right is twice a view's centre x, so equal sums mean equal centres; the delta of
        // 2 pixels lets the centres differ by one pixel.
        assertEquals(qr.getLeft() + qr.getRight(), label1.getLeft() + label1.getRight(), 2);
        assertTrue(activity.findViewById(R.id.btn_qr).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.btn_demo).hasOnClickListeners());
    }

    @Test
    public void savedLinkOpensLoad() throws Exception {
        link(server.port());
        start();

        assertEquals("Load", b4xpages.shownPage());
        assertEquals("127.0.0.1", globalvar._ip);
        assertEquals(String.valueOf(server.port()), globalvar._port);
        // Load shows its loading animation, and MainPage's title is no longer on screen.
        assertTrue(activity.findViewById(R.id.gif_load).isShown());
        assertFalse(activity.findViewById(R.id.label1).isShown());
    }
}
