/*
 * Tests the kitchen page, which lists lines per station for the current user. Lines are inserted
 * on the server by copying an article from articulos, the app is opened on Zonas, and the page is
 * reached through btn_comandera. Station choice, shown state and minutes, the state steps
 * confirmed in alert boxes, and the timer that vibrates, plays a sound and blinks an alert for new
 * lines are all checked against the list rows and the server rows. Waiters and the kitchen user
 * see different stations and buttons, so some tests first switch the user through the PIN-guarded
 * waiter change on Zonas.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.objects.streams.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The kitchen screen ("Comandera"): lines per station, their state changes and the new-line alert. */
public class ComanderaTest extends AppFixture {
    @Test
    public void stationsLeaveOutBebidasForWaitersAndTheChosenOneIsRemembered() throws Exception {
        line("L1", "C001", "Activa", 5);
        line("L2", "B001", "Activa", 5);
        startAtZonas();
        // The zona file holds the chosen station; writing Parrilla before opening the page shows
        // that the page starts on the saved choice.
        File.WriteString(safeDir, "zona", "Parrilla"); // left by an earlier run

        openComandera();

        Spinner sp = activity.findViewById(R.id.sp_zona);
        // A waiter is offered only these two stations. With Parrilla chosen, the B001 line shows,
        // while C001 belongs to Cocina.
        assertEquals(List.of("Cocina", "Parrilla"), List.of(sp.getItemAtPosition(0), sp.getItemAtPosition(1)));
        assertEquals(2, sp.getCount());
        assertEquals("Parrilla", sp.getSelectedItem());
        assertEquals(List.of("B001.     CHIFRIJO"), names());

        station("Cocina");

        // Picking a station rewrites the file straight away.
        assertEquals("Cocina", File.ReadString(safeDir, "zona"));
        assertEquals(List.of("C001.     CASADO DE POLLO"), names());
    }

    @Test
    public void linesOfTheStationShowTheirStateAndMinutes() throws Exception {
        line("L1", "C001", "Activa", 5);
        line("L2", "C002", "En Comanda", 12);
        line("L3", "C001", "Listo", 20);
        line("L4", "C002", "Retirada", 30);
        line("L5", "B001", "Activa", 5);
        startAtZonas();

        openComandera();

        // a waiter sees the ready lines first, and may only take those away
        assertEquals(List.of("Listo para Retirar", "Preparando", "En cola"), texts(R.id.lb_estado));
        // Minutes come from each line's Hora, set that many minutes back. The Retirada line and
        // the B001 line of another station are left out, and only the Listo row shows its Retirar
        // button.
        assertEquals(List.of("20 min", "12 min", "5 min"), texts(R.id.lb_tiempo));
        assertEquals(List.of("C001.     CASADO DE POLLO", "C002.     ARROZ CON CAMARONES", "C001.     CASADO DE POLLO"), names());
        assertEquals(List.of("Retirar"), texts(R.id.btn_alistar));
        // Notes read Nota plus the id, so L3's note on the first row confirms the ready line is on
        // top.
        assertEquals("Nota L3", texts(R.id.lb_nota).get(0));
    }

    @Test
    public void alistarTakesALineFromActivaToRetirada() throws Exception {
        // The quote in the id goes through every state update the test drives on this line.
        line("L'1", "C001", "Activa", 5);
        startAtZonas();
        changeWaiter("Cocina");
        openComandera();
        // The kitchen user is offered Bebidas as a third station, and gets the Comenzar Alisto and
        // Terminado buttons a waiter does not.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.sp_zona)).getCount()); // the kitchen has Bebidas too
        station("Cocina");

        // Each step asks first, then updates the server: Comenzar Alisto takes Activa to En
        // Comanda, and Terminado takes it to Listo.
        confirm(find("Comenzar Alisto"), "\u00bfDesea marcar la linea como en alisto?");
        assertEquals("En Comanda", remote("select Estado from restaurante_movil where id=?", "L'1"));
        assertEquals(List.of("Preparando"), texts(R.id.lb_estado));

        confirm(find("Terminado"), "\u00bfDesea marcar la linea como en preparada?");
        assertEquals("Listo", remote("select Estado from restaurante_movil where id=?", "L'1"));
        assertEquals(List.of(), names()); // the kitchen is done with it

        // Back on Zonas and switched to a waiter, the Listo line shows Retirar, which takes it to
        // Retirada and off the list.
        activity.onBackPressed();
        idle();
        changeWaiter("Ana");
        openComandera();
        confirm(find("Retirar"), "\u00bfDesea marcar la linea como retirada?");
        assertEquals("Retirada", remote("select Estado from restaurante_movil where id=?", "L'1"));
        assertEquals(List.of(), names());
    }

    @Test
    public void longClickMarksTheLinePrepared() throws Exception {
        line("L1", "C001", "Activa", 5);
        line("L2", "C002", "Activa", 3);
        startAtZonas();
        openComandera();

        // Rows are oldest first, so row 1 is L2 at 3 minutes; its long click changes only its own
        // note, to Alistado.
        assertTrue(rows().getChildAt(1).performLongClick());
        idle();
        // The view is null because the long click has already opened the box.
        confirm(null, "\u00bfDesea marcar la linea como preparada?");

        assertEquals("Alistado", remote("select Nota from restaurante_movil where id='L2'"));
        assertEquals("Nota L1", remote("select Nota from restaurante_movil where id='L1'"));
        assertEquals(List.of("Nota L1", "Alistado"), texts(R.id.lb_nota));
    }

    @Test
    public void timerAlertsTheKitchenOfNewLinesUntilTheAlertIsTapped() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the app creates, so the last one can be checked as the alert
        // sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        line("L1", "C001", "Activa", 5);
        startAtZonas();
        changeWaiter("Cocina");
        openComandera();
        station("Cocina");
        // Added after the page has loaded, at 0 minutes, so it is new to the next timer pass.
        line("L2", "C002", "Activa", 0);

        // Advancing the looper's clock by 30 seconds runs any timer due within that span, and
        // settle lets the requests it starts finish.
        tick(Duration.ofSeconds(30));

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1500, shadowOf(vibrator).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // Zonas has its own lb_alert, so the search starts from this page's root.
        TextView alert = page().findViewById(R.id.lb_alert); // the zones page has one too
        tick(Duration.ofSeconds(1));
        // A second later the alert covers the station spinner; one more second changes its
        // background color.
        assertTrue(alert.isShown());
        assertFalse(activity.findViewById(R.id.sp_zona).isShown());
        int first = ((ColorDrawable) alert.getBackground()).getColor();
        tick(Duration.ofSeconds(1));
        assertTrue(first != ((ColorDrawable) alert.getBackground()).getColor()); // it blinks

        // Tapping the alert hides it, brings the spinner back and reloads the list with the new
        // line; two more seconds show it does not come back by itself.
        click(alert);
        settle();

        assertFalse(alert.isShown());
        assertTrue(activity.findViewById(R.id.sp_zona).isShown());
        assertEquals(List.of("C001.     CASADO DE POLLO", "C002.     ARROZ CON CAMARONES"), names());
        tick(Duration.ofSeconds(2));
        assertFalse(alert.isShown());
    }

    @Test
    public void timerDoesNotAlertWaiters() throws Exception {
        startAtZonas();
        openComandera();
        line("L1", "C001", "Activa", 0);

        // No alert and no vibration even after 31 seconds, because the user is a waiter.
        tick(Duration.ofSeconds(31));

        assertFalse(page().findViewById(R.id.lb_alert).isShown());
        assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** A line of an order sent from Mesa 1 by Ana, minutes ago, on the server. */
    private void line(String id, String cod, String estado, int minutes) throws Exception {
        // Hora holds epoch milliseconds set that many minutes back, which the page shows as an age
        // in minutes.
        String hora = String.valueOf(System.currentTimeMillis() - minutes * 60000L);
        // Copies the description, price, category and tax codes from articulos, so names match the
        // catalog. If Cod is missing there, the select is empty and nothing is inserted. ncierre
        // is also set to the Hora text.
        server.query("insert into restaurante_movil (id,Cod,Articulo,Cantidad,Unitario,Costo,IV,Descuento,Total,Factura,"
                + "Mesero,Hora,Categoria,Ganancia,CodTarifa,Tarifa,CodImpuesto,Cuenta,Estado,Sucursal,Zona,Nota,ncierre)"
                + " select ?,Cod,Descripcion,1,Precio,0,0,0,Precio,'4845454','Ana',?,Linea,Precio,CodTarifa,Tarifa,CodImpuesto,"
                + "'0',?,'1','Mesa 1',?,? from articulos where Cod=?", id, hora, estado, "Nota " + id, hora, cod);
    }

    private void openComandera() throws Exception {
        click(activity.findViewById(R.id.btn_comandera));
        // The page loads its lines over HTTP, so settle comes before the check.
        settle();
        assertEquals("Comandera", b4xpages.shownPage());
    }

    /** Picks the station in sp_zona, as a tap in its list does. */
    private void station(String name) throws InterruptedException {
        Spinner sp = activity.findViewById(R.id.sp_zona);
        int position = 0;
        while (!name.equals(sp.getItemAtPosition(position))) position++;
        sp.setSelection(position);
        // settle waits for the reload that the selection starts.
        settle();
    }

    /** Changes the waiter on the zones page, typing the PIN of the hour. */
    private void changeWaiter(String name) throws Exception {
        click(activity.findViewById(R.id.btn_cambiar));
        ListView meseros = activity.findViewById(R.id.lv_meseros);
        int position = 0;
        while (!name.equals(meseros.getItemAtPosition(position).toString())) position++;
        // The PIN box opens only inside the item click, so the answer is posted to the looper
        // beforehand. It re-posts itself until a shown dialog with an edit field is up, then types
        // the hour's PIN and presses the positive button.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                Dialog d = ShadowDialog.getLatestDialog();
                EditText pin = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.edit);
                if (pin == null) {
                    main.post(this); // the PIN dialog is not up yet
                    return;
                }
                pin.setText(pin());
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        });
        // This click opens the PIN box; the idle then runs the posted answer.
        meseros.performItemClick(null, position, position);
        idle();
        // The page's Cambiar button confirms the chosen waiter, and settle waits for the reload
        // that follows.
        click(find("Cambiar"));
        settle();
    }

    private static void tick(Duration d) throws InterruptedException {
        // idleFor moves the looper's clock forward, running posted and delayed work that falls due
        // in that span, timers included.
        shadowOf(Looper.getMainLooper()).idleFor(d);
        settle();
    }

    /** Taps the view (if any), checks the confirmation box's message and answers Si. */
    private void confirm(View v, String message) throws InterruptedException {
        if (v != null) click(v);
        // The box is the latest alert dialog, whether the tap or an earlier long click opened it.
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(box).getMessage().toString());
        Button si = box.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Si", si.getText().toString());
        si.performClick();
        settle();
    }

    /** The root of the Comandera page. */
    private ViewGroup page() {
        // sp_zona sits directly in the page's root, so its parent gives the root.
        return (ViewGroup) activity.findViewById(R.id.sp_zona).getParent();
    }

    /** The list's item holders, top to bottom. */
    private ViewGroup rows() {
        ViewGroup list = activity.findViewById(R.id.lv_comandera_cl);
        // The list view's first child wraps a container whose children are the rows, top to
        // bottom.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private List<String> names() {
        return texts(R.id.lb_nombre);
    }

    /** The shown texts of a view of every list item, top to bottom. */
    private List<String> texts(int id) {
        ViewGroup rows = rows();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(id);
            // Hidden views are skipped, so a list holds only what rows show; for example, one
            // Retirar among three rows.
            if (t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }
}
