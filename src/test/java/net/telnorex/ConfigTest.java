/*
 * Tests the settings page in three parts. First, quick-note texts kept one per line in list.inf
 * and offered as note buttons on Lineas. Second, the reset that deletes the link file and finishes
 * the activity. Third, the update flow that downloads an APK from the test server, asks for the
 * install-unknown-apps permission and hands the file to the installer through a content provider.
 * Downloads run on httpjob- threads, so download holds each request inside a ProxySelector until
 * the page is waiting for it, then moves the clock and joins the threads so the page's progress
 * check sees the finished job.
 */
package net.telnorex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;

/** The config page: quick-note texts, resetting the link, downloading and installing an update. */
public class ConfigTest extends AppFixture {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    private page_config openConfig() throws Exception {
        startAtZonas();
        click(find("Config"));
        assertEquals("Config", b4xpages.shownPage());
        return (page_config) b4xpages.page("Config");
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Runs the page's download of a file of the server stand-in. The answer comes once the page has found its
     * task and waits for JobDone, and before the progress' next look, as over a real network.
     */
    private void download(page_config page, String file) throws Exception {
        // Settled first so no other request's thread is still alive when the join loop below looks
        // for httpjob- threads.
        settle();
        CountDownLatch waiting = new CountDownLatch(1);
        ProxySelector before = ProxySelector.getDefault();
        // The connection asks the default ProxySelector before connecting, so blocking in select
        // holds the request on its thread until the latch is released.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // Waits at most 15 seconds, then lets the request go ahead anyway.
                    waiting.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            page._downloadandtrackprogress("http://127.0.0.1:" + server.port() + "/files/" + file);
            // Two 10 ms clock steps, each followed by an idle, let the page start its job and
            // reach its wait while the request is still held.
            for (int i = 0; i < 2; i++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                idle();
            }
            // A full second passes before release, so the page's next progress check comes after
            // the answer.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            waiting.countDown();
            // Joins each request thread for up to 15 seconds, so the job is done before the idle
            // runs its result on the page.
            for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("httpjob-")) t.join(15000);
            idle();
        } finally {
            // Restored even on failure, so later connections no longer wait on the latch.
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void quickNotesAreReadSavedAndOfferedInTheNotesDialog() throws Exception {
        Path list = Path.of(safeDir, "list.inf");
        // One line per note field; the empty lines leave the remaining fields empty.
        Files.write(list, List.of("Sin sal", "Sin hielo", "", "", "", ""));
        openConfig();
        assertEquals("Sin sal", view(R.id.txt_n1).getText().toString());
        assertEquals("Sin hielo", view(R.id.txt_n2).getText().toString());

        view(R.id.txt_n3).setText("Para llevar");
        // Salir leaves without saving, so the edited third note is not written.
        click(find("Salir"));
        assertEquals("Zonas", b4xpages.shownPage());
        assertEquals(List.of("Sin sal", "Sin hielo", "", "", "", ""), Files.readAllLines(list));

        click(find("Config"));
        // Guardar writes every field back, one per line, and returns to Zonas.
        click(find("Guardar"));
        assertEquals("Zonas", b4xpages.shownPage());
        assertEquals(List.of("Sin sal", "Sin hielo", "Para llevar", "", "", ""), Files.readAllLines(list));

        openZone("Mesa 1");
        page_lineas lineas = (page_lineas) b4xpages.page("Lineas");
        waitFor("Lineas loaded", () -> "Mesa 1".equals(lineas._lb_mesa.getText()));
        click(find("Bocas"));
        View firstItem = items(lineas._clv_arts).get(0);
        // A long click on an article opens the notes dialog. Its third button carries the saved
        // text, and its fourth, which is empty, is disabled.
        assertTrue(firstItem.performLongClick());
        idle();
        assertSame(lineas._btn_n3.getObject(), find("Para llevar"));
        assertFalse(lineas._btn_n4.getEnabled());
    }

    @Test
    public void resetAsksThenDeletesTheLinkAndClosesTheApp() throws Exception {
        openConfig();
        click(find("Restablecer"));
        assertNotNull(find("Desea restablecer los datos de la APP"));
        // Answering No keeps both data.inf and the activity.
        click(find("No"));
        assertTrue(Files.exists(Path.of(safeDir, "data.inf")));
        assertFalse(activity.isFinishing());

        click(find("Restablecer"));
        // Si deletes the link file and finishes the activity.
        click(find("Si"));
        assertFalse(Files.exists(Path.of(safeDir, "data.inf")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstallerThroughTheFileProvider() throws Exception {
        byte[] apk = new byte[50000];
        // Seeded, so the 50000 bytes are the same on every run and the byte comparison checks the
        // whole file.
        new Random(1).nextBytes(apk);
        Files.write(served.getRoot().toPath().resolve("Restaurante.apk"), apk);
        server.serveFiles(served.getRoot().toPath());
        page_config page = openConfig();

        download(page, "Restaurante.apk");
        // The progress dialog's last message shows the download as complete.
        assertEquals("100%", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertArrayEquals(apk, Files.readAllBytes(Path.of(safeDir, "Restaurante.apk")));

        // Installing needs the permission: the page sends the user to its settings screen and goes on on return.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Object[] allowed = new Object[1];
        // The resumable sub completes with whether installing is allowed, and WaitFor stores that
        // result when complete fires.
        Common.WaitFor("complete", page.ba, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                allowed[0] = result[0];
            }
        }, page._checkinstallationrequirements());
        // Accepting the box sends the user to the settings screen for this package, as the intent
        // below shows.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:net.telnorex", settings.getDataString());
        // Granting the permission and then pausing and resuming the activity acts as the return
        // from settings, letting the waiting sub complete with true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertEquals(true, allowed[0]);

        // The install intent carries a content URI from the app's file provider with read access
        // granted, and reading it back gives the downloaded bytes.
        page._sendinstallintent();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        assertEquals("content://net.telnorex.provider/shared/Restaurante.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        // The folder is left empty, so the request for the file finds nothing.
        server.serveFiles(served.getRoot().toPath());
        page_config page = openConfig();
        download(page, "Restaurante.apk");
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        // The page's prefix is followed by the failure text, which appears twice.
        assertEquals("Imposible Obtener Archivo .no such file no such file", shadowOf(box).getMessage().toString());
        click(box.getButton(AlertDialog.BUTTON_POSITIVE));
        // No file is left behind after the failed download.
        assertFalse(Files.exists(Path.of(safeDir, "Restaurante.apk")));
    }
}
