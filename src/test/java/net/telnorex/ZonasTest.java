/*
 * Tests page_zona after the app has loaded from the test server. line adds open order lines on the
 * server, and when asked in the app's local database; zonas starts the app and waits for the table
 * buttons. whenShown and pick answer dialogs by posting a retrying step to the main looper, which
 * must be queued before the step that shows the dialog is idled. Colours are read from each
 * button's current background, and time passes through idleFor so the page's timers fire.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The zones page: tables by occupancy, opening a table, the waiter and kitchen modes, combining tables, alerts, logs. */
public class ZonasTest extends AppFixture {
    /** An open line on the server (and, if asked, in the app's copy) of the waiter at the table, opened minutes ago. */
    private void line(String id, String zona, String mesero, String estado, int minutesAgo, boolean local) throws Exception {
        // 23 values in the table's column order. The open time is the minutes ago plus 20 more
        // seconds: 5 gives 5 x 60,000 + 20,000 = 320,000 ms ago, which the page shows as 5min.
        Object[] row = {id, "C001", "Casado de pollo", 1, 4500, 0, 0, 0, 4500, "4845454", mesero,
                String.valueOf(System.currentTimeMillis() - minutesAgo * 60000L - 20000), "Platos", 4500, "08", "13", "01", "0",
                estado, "1", zona, "", "0"};
        remote("insert into restaurante_movil values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", row);
        // The same row also goes into the app's restaurante.db, so steps that read the local copy
        // find it too.
        if (local) try (SQLiteDatabase db = SQLiteDatabase.openDatabase(safeDir + "/restaurante.db", null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("insert into restaurante_movil values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", row);
        }
    }

    private page_zona zonas() throws Exception {
        startAtZonas();
        // The table buttons live in the first child of the sv_zonas scroll view.
        ViewGroup tables = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sv_zonas)).getChildAt(0);
        waitFor("the tables", () -> tables.getChildCount() > 0);
        return (page_zona) b4xpages.page("Zonas");
    }

    private static int colour(TextView button) {
        // Takes the background's drawable for its current state, cast to GradientDrawable; the
        // default colour of its colour list is the button's fill.
        return ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** Answers the next dialog once it is shown (a modal one runs the queued steps until it is closed). */
    private static void whenShown(Consumer<AlertDialog> answer) {
        // The dialog showing now, if any, so the step below answers only a newer one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            int tries;

            @Override
            public void run() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // Retries on each pass of the looper up to 100 times; if no new showing dialog
                // appears by then, no answer is given.
                if (d != before && d.isShowing()) answer.accept(d);
                else if (++tries < 100) main.post(this);
            }
        });
    }

    /** Picks the waiter in the change dialog, typing the PIN. */
    private void pick(String waiter, String pin) {
        click(find("Mesero"));
        ListView list = activity.findViewById(R.id.lv_meseros);
        int position = 0;
        while (!waiter.contentEquals((CharSequence) list.getItemAtPosition(position))) position++;
        list.performItemClick(null, position, position);
        // Queued before idle, so it runs while the PIN dialog opened by the item click is showing.
        whenShown(d -> {
            ((EditText) d.findViewById(android.R.id.edit)).setText(pin);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        // Runs the item click's steps together with the queued answer.
        idle();
    }

    @Test
    public void tablesAreColouredByOccupancyAndTimedForTheWaiter() throws Exception {
        line("a", "Mesa 2", "Ana", "Activa", 5, false);
        line("b", "Barra 1", "Luis", "Activa", 9, false);
        zonas();

        // Ana is the active waiter, so her table shows a star and its minutes. Luis's occupied
        // table is red but keeps its plain name, and a free table is green.
        assertEquals((int) globalvar._color_darkred, colour(find("*Mesa 2 / 5min")));
        assertEquals((int) globalvar._color_darkred, colour(find("Barra 1")));
        assertEquals((int) globalvar._color_darkgreen, colour(find("Mesa 1")));

        line("c", "Terraza 1", "Ana", "En Espera", 0, false);
        // Advances the looper's clock 25 seconds so the page's refresh timer fires and reads the
        // new line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        waitFor("the refresh", () -> find("*Terraza 1 / 0min") != null);
        assertEquals((int) globalvar._color_darkred, colour(find("*Terraza 1 / 0min")));
        // each refresh replaces the buttons: one a zone
        assertEquals(5, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sv_zonas)).getChildAt(0)).getChildCount());
    }

    @Test
    public void tappingATableOpensItsLines() throws Exception {
        zonas();
        click(find("Mesa 3"));
        assertEquals("Mesa 3", globalvar._zona);
        assertEquals("Lineas", b4xpages.shownPage());
    }

    @Test
    public void theRightPinChangesTheWaiter() throws Exception {
        page_zona page = zonas();
        // pin() is the fixture's correct PIN; the choice shows in lb_sel_mesero but takes effect
        // only after Cambiar.
        pick("Luis", pin());
        assertEquals("Luis", page._lb_sel_mesero.getText());
        click(find("Cambiar"));
        assertEquals("Luis", globalvar._mesero);
        assertEquals("Luis", page._lb_mesero_activo.getText());
        // The new waiter is also stored in the local mesero_activo table.
        assertEquals("Luis", local("select Nombre from mesero_activo"));
        assertEquals("Mesero", globalvar._modocomandera);
    }

    @Test
    public void aWrongPinSaysSoAndKeepsTheWaiter() throws Exception {
        page_zona page = zonas();
        pick("Luis", "0000");
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pin Incorrecto", shadowOf(box).getMessage().toString());
        click(box.getButton(AlertDialog.BUTTON_POSITIVE));
        // A rejected PIN leaves nothing selected, so Cambiar keeps Ana both in memory and in the
        // table.
        assertEquals("", page._lb_sel_mesero.getText());
        click(find("Cambiar"));
        assertEquals("Ana", globalvar._mesero);
        assertEquals("Ana", local("select Nombre from mesero_activo"));
    }

    @Test
    public void cocinaSwitchesToTheKitchenMode() throws Exception {
        page_zona page = zonas();
        // Cocina is an entry in the same waiter list; picking it switches the page to kitchen
        // mode.
        pick("Cocina", pin());
        click(find("Cambiar"));
        assertEquals("Cocinero", globalvar._modocomandera);
        assertFalse(activity.findViewById(R.id.sv_zonas).isShown());
        assertFalse(activity.findViewById(R.id.btn_fusion_mesas).isShown());
        assertEquals("Cocina", page._lb_mesero_activo.getText());
    }

    @Test
    public void combiningWithNoTableOccupiedSaysSo() throws Exception {
        zonas();
        click(find("Combinar"));
        assertNotNull(find("No hay ninguna mesa ocupada"));
    }

    @Test
    public void combiningMovesTheLinesOfOneTableToAnother() throws Exception {
        // A zone name with an apostrophe, doubled for SQL, so the combine step must carry a quote
        // in the name.
        server.query("update resta_zonas set Zona='Terraza D''Luca' where id=5");
        line("a", "Mesa 1", "Ana", "Activa", 3, false);
        zonas();
        waitFor("Mesa 1 taken", () -> find("*Mesa 1 / 3min") != null);
        // Line b goes into both databases so the local copy can be checked as moved; line a is on
        // the server only.
        line("b", "Mesa 1", "Ana", "Activa", 1, true);

        click(find("Combinar"));
        Spinner from = activity.findViewById(R.id.cmb_mesa1);
        Spinner to = activity.findViewById(R.id.cmb_mesa2);
        // Only occupied tables are offered as the source, so Mesa 1 is the single choice.
        assertEquals(1, from.getCount());
        assertEquals("Mesa 1", from.getSelectedItem());
        // Index 4 of the target list is the renamed zone, as the checks below show.
        to.setSelection(4);
        // The dialog's own Combinar button, found within the dialog's view tree rather than the
        // page's button with the same text.
        click(find((View) from.getParent().getParent(), "Combinar"));

        waitFor("the local copy", () -> "Terraza D'Luca".equals(local("select Zona from restaurante_movil where id = 'b'")));
        // Both lines, a and b, end up on the server under the new zone.
        assertEquals(2L, remote("select count(*) from restaurante_movil where Zona = 'Terraza D''Luca'"));
    }

    @Test
    public void aLineReadyForPickupBlinksTheAlertUntilComanderaOpens() throws Exception {
        line("a", "Mesa 2", "Ana", "Listo", 10, false);
        page_zona page = zonas();
        // A line in state Listo starts the alert timer.
        waitFor("the alert", () -> page._tmr_alert.getEnabled());
        TextView alert = activity.findViewById(R.id.lb_alert);

        // The alert flips between red and grey each second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(alert.isShown());
        assertEquals(Color.RED, ((ColorDrawable) alert.getBackground()).getColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.GRAY, ((ColorDrawable) alert.getBackground()).getColor());

        click(find("Comandera"));
        assertEquals("Comandera", b4xpages.shownPage());
        // Opening Comandera stops the timer and hides the alert entirely.
        assertFalse(page._tmr_alert.getEnabled());
        assertEquals(View.GONE, alert.getVisibility());
    }

    @Test
    public void aLongClickOnTheLogoShowsTheChosenLog() throws Exception {
        Path logs = Files.createDirectories(Path.of(safeDir, "logs"));
        Files.writeString(logs.resolve("2024-05-01.log"), "arranque");
        Files.writeString(logs.resolve("2024-05-02.log"), "sin red");
        zonas();

        assertTrue(activity.findViewById(R.id.imageview1).performLongClick());
        // Item 1 is the second log in the list, and its text is the one written to the first-named
        // file, so the list puts the later file first.
        whenShown(d -> shadowOf(d).clickOnItem(1));
        idle();
        assertEquals("arranque", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
