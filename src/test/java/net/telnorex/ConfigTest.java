package net.telnorex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The config page: quick-note texts, resetting the link, downloading and installing an update. */
public class ConfigTest extends AppFixture {
    private page_config openConfig() throws Exception {
        startAtZonas();
        click(find("Config"));
        assertEquals("Config", b4xpages.shownPage());
        return (page_config) b4xpages.page("Config");
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void quickNotesAreReadSavedAndOfferedInTheNotesDialog() throws Exception {
        Path list = Path.of(safeDir, "list.inf");
        Files.write(list, List.of("Sin sal", "Sin hielo", "", "", "", ""));
        openConfig();
        assertEquals("Sin sal", view(R.id.txt_n1).getText().toString());
        assertEquals("Sin hielo", view(R.id.txt_n2).getText().toString());

        view(R.id.txt_n3).setText("Para llevar");
        click(find("Salir"));
        assertEquals("Zonas", b4xpages.shownPage());
        assertEquals(List.of("Sin sal", "Sin hielo", "", "", "", ""), Files.readAllLines(list));

        click(find("Config"));
        click(find("Guardar"));
        assertEquals("Zonas", b4xpages.shownPage());
        assertEquals(List.of("Sin sal", "Sin hielo", "Para llevar", "", "", ""), Files.readAllLines(list));

        click(find("Mesa 1"));
        page_lineas lineas = (page_lineas) b4xpages.page("Lineas");
        waitFor("Lineas loaded", () -> "Mesa 1".equals(lineas._lb_mesa.getText()));
        click(find("Platos"));
        waitFor("articles", () -> find("Chifrijo") != null);
        assertTrue(((android.view.View) find("Chifrijo").getParent().getParent()).performLongClick());
        idle();
        assertEquals("Para llevar", lineas._btn_n3.getText());
        assertFalse(lineas._btn_n4.getEnabled());
    }

    @Test
    public void resetAsksThenDeletesTheLinkAndClosesTheApp() throws Exception {
        openConfig();
        click(find("Restablecer"));
        assertTrue(find("Desea restablecer los datos de la APP").isShown());
        click(find("No"));
        assertTrue(Files.exists(Path.of(safeDir, "data.inf")));
        assertFalse(activity.isFinishing());

        click(find("Restablecer"));
        click(find("Si"));
        assertFalse(Files.exists(Path.of(safeDir, "data.inf")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstallerThroughTheFileProvider() throws Exception {
        Path served = Files.createTempDirectory("files");
        byte[] apk = new byte[50000];
        new java.util.Random(1).nextBytes(apk);
        Files.write(served.resolve("Restaurante.apk"), apk);
        server.serveFiles(served);
        page_config page = openConfig();

        page._downloadandtrackprogress("http://127.0.0.1:" + server.port() + "/files/Restaurante.apk");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        waitFor("download", () -> Files.exists(Path.of(safeDir, "Restaurante.apk")));
        assertArrayEquals(apk, Files.readAllBytes(Path.of(safeDir, "Restaurante.apk")));

        // Installing needs the permission: the page sends the user to its settings screen and goes on on return.
        Object[] allowed = new Object[1];
        Common.WaitFor("complete", page.ba, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                allowed[0] = result[0];
            }
        }, page._checkinstallationrequirements());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:net.telnorex", settings.getDataString());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertEquals(true, allowed[0]);

        page._sendinstallintent();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
        assertEquals("content://net.telnorex.provider/shared/Restaurante.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}
