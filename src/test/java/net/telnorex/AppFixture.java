/*
 * Sets up each Robolectric page test: a Server on a free port, a saved link file pointing the app
 * at it, and the app's main activity started and idled until a page shows. Tests call
 * startAtZonas, or link then start, before anything else. HTTP answers arrive on httpjob- threads
 * and are posted back to the paused main looper, so every wait goes through waitFor, which polls a
 * condition while idling the looper, or settle, which also waits for those threads to end. The
 * local and remote helpers read the app's SQLite file and the server's database so a test can
 * check both sides of an action.
 */
package net.telnorex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example3.customlistview;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.Server;

/** Base of the app's page tests: the server stand-in on a free port, the app linked to it and started from main. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
    /**
     * Started fresh before every test and stopped after it; port 0 lets Server.start pick a free
     * port, which server.port() reads back.
     */
    protected Server server;
    /**
     * The app's external files directory, where link writes data.inf and local opens
     * restaurante.db.
     */
    protected String safeDir;
    /**
     * Set by start and null until then, so find(String) cannot be used before the app is started.
     */
    protected main activity;

    @Before
    public void startServer() {
        server = Server.start(0);
        safeDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        // The pages play notiff.mp3 and comanda.mp3: Robolectric's player needs their media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() throws Exception {
        // Settling first lets any request still running finish before the server it talks to is
        // stopped.
        settle();
        server.stop();
    }

    /** Starts the app from its launcher activity. */
    protected main start() {
        // Granted before the activity is built, so the grant is already in place while its setup
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setup() drives create, start and resume; the idle after it runs what those steps posted
        // to the main looper.
        activity = Robolectric.buildActivity(main.class).setup().get();
        idle();
        return activity;
    }

    /** Links the app to the server stand-in, as a scanned QR does, starts it and waits for the zones page. */
    protected main startAtZonas() throws Exception {
        // Written before start so the link file exists when the activity is set up.
        link(server.port());
        start();
        // The zones page is filled from an HTTP answer, so this polls instead of checking once
        // right after start.
        waitFor("Zonas", () -> "Zonas".equals(b4xpages.shownPage()));
        return activity;
    }

    /** Saves a link to the server stand-in on the port, as a scanned QR does. */
    protected void link(int port) throws IOException {
        // The map is saved as data.inf, with the port stored as text rather than as a number.
        Map link = new Map();
        link.Initialize();
        link.Put("sistema", "restaurante");
        link.Put("ip", "127.0.0.1");
        link.Put("port", String.valueOf(port));
        link.Put("sucursal", "1");
        File.WriteMap(safeDir, "data.inf", link);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View v) {
        // performClick returns false when the view has no click listener, so a miswired view fails
        // here instead of silently doing nothing; the idle then runs what the click posted.
        assertTrue("not clickable: " + v, v.performClick());
        idle();
    }

    /** Runs the app until no request is running and nothing is left to do now (an ending request posts its answer). */
    protected static void settle() throws InterruptedException {
        // Both checks are needed: an ending httpjob- thread posts its answer to the main looper,
        // so the looper counts as idle only once that answer has run, and an idle looper alone may
        // still have a request in flight.
        waitFor("the requests", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("httpjob-"))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps the zone's button on "Zonas" once the zones are shown. */
    protected void openZone(String zona) throws InterruptedException {
        // The zone buttons appear only after the zones request answers, so the lookup is polled
        // before clicking.
        waitFor("zone button " + zona, () -> find(zona) != null);
        click(find(zona));
    }

    /** The item panels of a list. */
    protected static ArrayList<View> items(customlistview clv) {
        // Goes through the list's ScrollView to its single child, whose children are the item
        // panels in display order.
        ViewGroup g = (ViewGroup) ((android.widget.ScrollView) clv._sv.getObject()).getChildAt(0);
        ArrayList<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(g.getChildAt(i));
        return out;
    }

    /** The waiter-change PIN of this hour, as the zones page computes it. */
    protected static String pin() {
        LocalDateTime now = LocalDateTime.now();
        // Day of month doubled, then hour plus 1000 minus day of year, joined as text: day 3, hour
        // 14 and day-of-year 100 give "6" + "914" = "6914".
        return now.getDayOfMonth() * 2 + "" + (now.getHour() + 1000 - now.getDayOfYear());
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Fails the test after 15 seconds. Each pass sleeps 10 ms so other threads can progress,
        // then idles the looper to run what they posted.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    /** The first value of a query on the app's local database. */
    protected String local(String sql, String... args) {
        // Opened read-only for each call and closed together with the cursor, so no handle stays
        // open between checks; args bind to the ? placeholders.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(safeDir + "/restaurante.db", null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, args)) {
            // Returns null when there are no rows; the column is read as text, so a count comes
            // back as a string such as "3".
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The first value of a query on the server stand-in's database. */
    protected Object remote(String sql, Object... args) throws Exception {
        java.util.List<java.util.Map<String, Object>> rows = server.query(sql, args);
        // Rows come back as column maps, so this is the first column of the first row; counts keep
        // a numeric type, which is why tests compare them to a long.
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    /** The shown view (in the activity or a dialog window) whose text is exactly the given one. */
    protected static TextView find(View v, String text) {
        // Depth-first in child order, so the first match wins; views that are not shown are
        // skipped, which keeps hidden pages' views from matching.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    protected TextView find(String text) {
        // Starts at the decor view so the whole activity window is searched, not only the content
        // view.
        return find(activity.getWindow().getDecorView(), text);
    }
}
