package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import com.google.zxing.BarcodeFormat;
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
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import server.Server;

/** Linking the app to its server (QR, demo) and loading the restaurant's data, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndLoadTest {
    private Server server;
    private String safeDir;

    @Before
    public void startServer() {
        server = Server.start(0);
        safeDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
    }

    @After
    public void stopServer() throws Exception {
        settle();
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrLinkSavesTheLinkAndOpensLoad() throws Exception {
        writeQr("{\"sistema\":\"restaurante\",\"ip\":\"127.0.0.1\",\"port\":\"" + server.port() + "\",\"sucursal\":\"1\"}");
        main activity = start();

        click(activity, R.id.btn_qr);

        assertEquals("Load", b4xpages.shownPage());
        Map link = File.ReadMap(safeDir, "data.inf");
        assertEquals("restaurante", link.Get("sistema"));
        assertEquals("127.0.0.1", link.Get("ip"));
        assertEquals(String.valueOf(server.port()), link.Get("port"));
        assertEquals("1", link.Get("sucursal"));
        waitFor("Zonas", () -> "Zonas".equals(b4xpages.shownPage()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badQrJsonShowsTheErrorAndStays() throws Exception {
        writeQr("{\"sistema\":\"restaurante\",\"ip\":");
        main activity = start();

        click(activity, R.id.btn_qr);

        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(box);
        assertTrue(shadowOf(box).getMessage().toString().endsWith("-----  {\"sistema\":\"restaurante\",\"ip\":"));
        assertEquals("MainPage", b4xpages.shownPage());
        assertFalse(File.Exists(safeDir, "data.inf"));
    }

    @Test
    public void demoOpensLoadAgainstTheDemoHost() throws Exception {
        // The demo host is answered by the stand-in: every connection to it goes through the stand-in as a proxy.
        ProxySelector before = ProxySelector.getDefault();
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
            main activity = start();

            click(activity, R.id.btn_demo);

            assertEquals("Load", b4xpages.shownPage());
            assertEquals("php.posdemo.example", globalvar._ip);
            assertEquals("80", globalvar._port);
            assertFalse(File.Exists(safeDir, "data.inf"));
            waitFor("Zonas", () -> "Zonas".equals(b4xpages.shownPage()));
        } finally {
            settle();
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void loadFillsTheTablesAndShowsZonas() throws Exception {
        link(server.port());
        start();

        waitFor("Zonas", () -> "Zonas".equals(b4xpages.shownPage()));

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(safeDir + "/restaurante.db", null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(server.query("select count(*) n from articulos").get(0).get("n").toString(),
                    single(db, "select count(*) from articulos"));
            assertEquals("Bebidas", single(db, "select Foto from articulos where Cod='D001'"));
            assertEquals("5", single(db, "select count(*) from resta_zonas"));
            assertEquals("Terraza 1", single(db, "select Zona from resta_zonas where id=5"));
            assertEquals("Ana", single(db, "select Nombre from mesero_activo"));
            assertEquals("3", single(db, "select count(distinct Nombre) from mesero"));
        }
        assertEquals("Ana", globalvar._mesero);
    }

    @Test
    public void serverDownOffersDesvincularWhichDropsTheLink() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort(); // closed again: nothing answers there
        }
        link(port);
        main activity = start();
        View screen = activity.getWindow().getDecorView();

        waitFor("the failure dialog", () -> find(screen, "Imposible Conectar al servidor") != null);
        assertNotNull(find(screen, "Cerrar"));
        find(screen, "Desvincular").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(File.Exists(safeDir, "data.inf"));
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Desvinculado", shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static main start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main activity = Robolectric.buildActivity(main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(main activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a link to the server stand-in on the port, as a scanned QR does. */
    private void link(int port) throws IOException {
        Map link = new Map();
        link.Initialize();
        link.Put("sistema", "restaurante");
        link.Put("ip", "127.0.0.1");
        link.Put("port", String.valueOf(port));
        link.Put("sucursal", "1");
        File.WriteMap(safeDir, "data.inf", link);
    }

    /** The picture the scanner's camera sees: a QR code holding text. */
    private void writeQr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(new java.io.File(safeDir, "scan.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the requests still running end, so none answers into the next test. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("requests still running", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("httpjob-")));
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String single(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            assertTrue(sql, c.moveToFirst());
            return c.getString(0);
        }
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
