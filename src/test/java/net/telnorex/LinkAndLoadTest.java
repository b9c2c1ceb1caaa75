/*
 * Drives the link-and-load flow end to end against the test server from AppFixture. A QR picture
 * written to the safe folder is read when btn_qr is clicked, and either a saved data.inf link or
 * the demo button sends the app to the Load page. Load then fills the local tables before the
 * Zonas page shows. The QR tests need native graphics so the PNG written by writeQr holds real
 * pixels. The demo test swaps the process-wide ProxySelector and puts it back in a finally block,
 * and the server-down test points the link at a port that was just freed.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Linking the app to its server (QR, demo) and loading the restaurant's data, against the server stand-in. */
public class LinkAndLoadTest extends AppFixture {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrLinkSavesTheLinkAndOpensLoad() throws Exception {
        // a clean picture of a link that zxing finds only when it tries as a phone's scanner does
        String json;
        // Pads the JSON with spaces between members, which leaves the parsed link unchanged but
        // changes the QR picture. The loop stops at the first padding whose picture the plain
        // MultiFormatReader decode cannot find: if spaces = 0 decodes, it tries 1, then 2, and so
        // on.
        for (int spaces = 0; ; spaces++) {
            json = "{\"sistema\":\"restaurante\",\"ip\":\"127.0.0.1\",\"port\":\"" + server.port() + "\","
                    + " ".repeat(spaces) + "\"sucursal\":\"1\"}";
            int[] pixels = pixels(qr(json));
            try {
                // A successful decode means the picture is still easy to find, so the loop goes on
                // to the next padding; only NotFoundException ends it.
                new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels))));
            } catch (NotFoundException e) {
                break;
            }
        }
        writeQr(json);
        start();

        click(activity.findViewById(R.id.btn_qr));

        assertEquals("Load", b4xpages.shownPage());
        // The link is saved as a B4A map file, and each value comes back as a string, the port
        // included.
        Map link = File.ReadMap(safeDir, "data.inf");
        assertEquals("restaurante", link.Get("sistema"));
        assertEquals("127.0.0.1", link.Get("ip"));
        assertEquals(String.valueOf(server.port()), link.Get("port"));
        assertEquals("1", link.Get("sucursal"));
        // Load fetches the restaurant's data from the server before moving on, so the test waits
        // for Zonas rather than asserting it at once.
        waitFor("Zonas", () -> "Zonas".equals(b4xpages.shownPage()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badQrJsonShowsTheErrorAndStays() throws Exception {
        // JSON cut off mid-object, which cannot be parsed.
        writeQr("{\"sistema\":\"restaurante\",\"ip\":");
        start();

        click(activity.findViewById(R.id.btn_qr));

        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(box);
        // The dialog message ends with the separator and the raw scanned text, so the user sees
        // exactly what was read.
        assertTrue(shadowOf(box).getMessage().toString().endsWith(" -----  {\"sistema\":\"restaurante\",\"ip\":"));
        assertEquals("MainPage", b4xpages.shownPage());
        // A failed parse must leave no link behind, or the next start would skip MainPage.
        assertFalse(File.Exists(safeDir, "data.inf"));
    }

    @Test
    public void demoOpensLoadAgainstTheDemoHost() throws Exception {
        // The demo host is answered by the stand-in: connections to it go through the stand-in as a proxy.
        ProxySelector before = ProxySelector.getDefault();
        // Any request to the demo host is sent to the test server as an HTTP proxy; every other
        // URI connects directly.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(uri.getHost().equals("php.posdemo.example")
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            start();

            click(activity.findViewById(R.id.btn_demo));

            assertEquals("Load", b4xpages.shownPage());
            assertEquals("php.posdemo.example", globalvar._ip);
            assertEquals("80", globalvar._port);
            // The demo sets the global ip and port in memory only and writes no link file, so it
            // does not behave like a saved link on the next start.
            assertFalse(File.Exists(safeDir, "data.inf"));
            waitFor("Zonas", () -> "Zonas".equals(b4xpages.shownPage()));
        } finally {
            settle();
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void loadFillsTheTablesAndShowsZonas() throws Exception {
        startAtZonas();

        // remote returns a number while local returns text, hence toString on the server's count.
        assertEquals(remote("select count(*) from articulos").toString(), local("select count(*) from articulos"));
        assertEquals("Bebidas", local("select Foto from articulos where Cod='D001'"));
        assertEquals("5", local("select count(*) from resta_zonas"));
        assertEquals("Terraza 1", local("select Zona from resta_zonas where id=5"));
        assertEquals("3", local("select count(*) from mesero"));
        assertEquals("Ana", local("select Nombre from mesero_activo"));
        assertEquals("Ana", globalvar._mesero);
    }

    @Test
    public void serverDownOffersDesvincularWhichDropsTheLink() throws Exception {
        int port;
        // Binding to port 0 gets a free port from the OS; once the try block closes the socket,
        // the link points at a port where the connection attempt fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort(); // closed again: nothing answers there
        }
        link(port);
        start();

        waitFor("the failure dialog", () -> find("Imposible Conectar al servidor") != null);
        assertNotNull(find("Cerrar"));
        // Desvincular deletes data.inf and then shows a confirmation; dismissing that confirmation
        // finishes the activity.
        click(find("Desvincular"));

        assertFalse(File.Exists(safeDir, "data.inf"));
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Desvinculado", shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work so the button's handler can finish the activity.
        idle();
        assertTrue(activity.isFinishing());
    }

    private static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    /**
     * Row-major ARGB: pixel (x, y) sits at y*width + x, opaque black for a set module and opaque
     * white otherwise, so a 300x300 matrix gives 90,000 ints.
     */
    private static int[] pixels(BitMatrix m) {
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        return pixels;
    }

    /** The picture the scanner's camera sees: a QR code holding the text. */
    private void writeQr(String text) throws Exception {
        // Same pixels as the decode attempt above, so the file holds exactly the picture the loop
        // checked; PNG is lossless, so the app reads back those pixels unchanged.
        Bitmap b = Bitmap.createBitmap(pixels(qr(text)), 300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new java.io.File(safeDir, "scan.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
