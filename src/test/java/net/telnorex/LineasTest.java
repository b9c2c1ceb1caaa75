/*
 * Drives the ordering page through the app's own UI under Robolectric, seeding and checking rows
 * in the server's database and on the device. Each test opens a zone from the Zonas page and waits
 * until the page shows the zone's name. It then taps list items and buttons and waits until no
 * progress dialog is showing, because the page's server calls run behind one. Results are checked
 * in the server's table through remote and in the device's copy through local, and also in the
 * labels, the spinner text and the alert messages the page shows.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example3.customlistview;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The ordering page ("Lineas"), reached as the app does: a zone button on "Zonas". */
public class LineasTest extends AppFixture {
    /**
     * Set by open, and read by every helper below.
     */
    private page_lineas page;

    /** Opens the zone's ordering page and waits until it has loaded the zone's lines. */
    private void open(String zona) throws Exception {
        // Goes through Zonas as a user would, so the page gets its zone from the zone button.
        startAtZonas();
        openZone(zona);
        page = (page_lineas) b4xpages.page("Lineas");
        // The page loads asynchronously; the zone label showing the zone marks the end of loading,
        // and checks made earlier could see a list that is not loaded yet.
        waitFor("Lineas loaded", () -> zona.equals(page._lb_mesa.getText()));
    }

    /** The texts of one view of each item of a list. */
    private static ArrayList<String> texts(customlistview clv, int id) {
        ArrayList<String> out = new ArrayList<>();
        // Items are read by view id, so every item of the list must have a TextView with that id
        // or the cast fails.
        for (View v : items(clv)) out.add(((TextView) v.findViewById(id)).getText().toString());
        return out;
    }

    /** The item of the article (by its code) in the articles list. */
    private View item(String cod) {
        for (View v : items(page._clv_arts))
            if (((TextView) v.findViewById(R.id.lb_nombre)).getText().toString().startsWith(cod + ".")) return v;
        throw new AssertionError("no item " + cod);
    }

    /** Taps a button of the article's item and waits until the page is done (no progress dialog). */
    private void tap(String cod, int button) throws Exception {
        click(item(cod).findViewById(button));
        // A tap may start a server call behind a progress dialog, so the test waits until none is
        // showing before checking results.
        waitFor("the page's answer", LineasTest::done);
    }

    /** No progress dialog is showing. */
    private static boolean done() {
        // Robolectric's list of shown dialogs also keeps those already dismissed, so only dialogs
        // still showing count.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private String lines(String where) throws Exception {
        // Counts server lines of Mesa 1 that meet the extra condition; toString makes the count
        // comparable as text whatever numeric type comes back.
        return remote("select count(*) from restaurante_movil where Zona='Mesa 1' and " + where).toString();
    }

    @Test
    public void cuentaAndCategoriesListTheirArticles() throws Exception {
        // The same article is placed on two zones; only the Mesa 1 line may show, with quantity 2
        // and a 3,600 total in CUENTA 1.
        for (String zona : new String[] {"Mesa 1", "Mesa 2"})
            server.query("insert into restaurante_movil values (?,'D001','Cerveza nacional',2,1800,0,0,0,3600,'4845454',"
                    + "'Luis','1700000000000','Bebidas',3600,'08','13','01','0','Activa','1',?,'','1700000000001')", zona, zona);
        // The Cuenta value '2' puts this line in the third account, so CUENTA 1 does not list it.
        server.query("insert into restaurante_movil values ('x3','C002','Arroz con camarones',1,6200,0,0,0,6200,'4845454',"
                + "'Luis','1700000000000','Platos',6200,'08','13','01','2','Activa','1','Mesa 1','','1700000000001')");
        open("Mesa 1");
        assertEquals("Lineas", b4xpages.shownPage());
        // After opening, the list shows the selected account's articles as the code, padding and
        // the upper-cased description.
        assertEquals(asList("D001.     CERVEZA NACIONAL"), texts(page._clv_arts, R.id.lb_nombre));
        assertEquals(asList("2"), texts(page._clv_arts, R.id.lb_cant));
        assertEquals("CUENTA 1 (3,600)", page._cmb_cuenta.getSelectedItem());

        // A category lists all its articles, whether ordered or not.
        click(find("Platos"));
        assertEquals(asList("C001.     CASADO DE POLLO", "C002.     ARROZ CON CAMARONES",
                "C003.     BALDAZO DE BOCAS"), texts(page._clv_arts, R.id.lb_nombre));
        // Prices are padded on the left with spaces and shown with a currency sign and a thousands
        // separator.
        assertEquals("       \u20a14,500", texts(page._clv_arts, R.id.lb_precio).get(0));
        click(find("Bebidas"));
        // Articles with no line in the account show an empty quantity.
        assertEquals(asList("2", "", ""), texts(page._clv_arts, R.id.lb_cant));

        // the accounts are CUENTA 1 to 10, as in Carrito's move: a line moved to CUENTA 3 is reached here
        assertEquals(10, page._cmb_cuenta.getSize());
        click(find("Cuenta"));
        // Selecting spinner index 2 picks CUENTA 3, and idle lets the selection listener reload
        // the list before it is checked.
        page._cmb_cuenta.getObject().setSelection(2);
        idle();
        assertEquals("CUENTA 3 (6,200)", page._cmb_cuenta.getSelectedItem());
        assertEquals(asList("C002.     ARROZ CON CAMARONES"), texts(page._clv_arts, R.id.lb_nombre));
        click(find("Platos"));
        tap("C001", R.id.btn_plus);
        // The new line is stored with Cuenta '2', the zero-based index of the selected account,
        // and its 4,500 price raises the account's total from 6,200 to 10,700.
        assertEquals("1", lines("Cod='C001' and Cuenta='2'"));
        assertEquals("CUENTA 3 (10,700)", page._cmb_cuenta.getSelectedItem());
    }

    @Test
    public void searchFindsByTextOrCode() throws Exception {
        open("Mesa 1");
        TextView search = page._txt_busqueda.getObject();
        // The box gets focus before its text changes, as it would from a user's tap.
        search.requestFocus();
        idle();
        search.setText("camar");
        idle();
        // Part of a description finds the article, and so does an article code.
        assertEquals(asList("C002.     ARROZ CON CAMARONES"), texts(page._clv_arts, R.id.lb_nombre));
        search.setText("D003");
        idle();
        assertEquals(asList("D003.     AGUA EMBOTELLADA"), texts(page._clv_arts, R.id.lb_nombre));
    }

    @Test
    public void plusAddsALineOnTheServerThenLocally() throws Exception {
        // An apostrophe in the description checks that the page quotes it when it writes to the
        // server and the device.
        server.query("update articulos set Descripcion='Casado D''Luca' where Cod='C001'");
        open("Mesa 1");
        click(find("Platos"));

        tap("C001", R.id.btn_plus);

        // A new line starts in CUENTA 1 (Cuenta '0'), waiting to be sent (En Espera), with ncierre
        // '0' and the fixture's waiter.
        assertEquals("1", lines("Cod='C001' and Cuenta='0' and Mesero='Ana' and Estado='En Espera' and ncierre='0'"));
        // the price 4500 includes the 13% tax; the cost is the article's
        assertEquals(3982.300885, ((Number) remote("select Total from restaurante_movil where Cod='C001'")).doubleValue(), 1e-6);
        // Total is the price without tax, 4500 / 1.13 = 3982.300885, and IV is the rest, 4500 -
        // 3982.300885 = 517.699115.
        assertEquals(517.699115, ((Number) remote("select IV from restaurante_movil where Cod='C001'")).doubleValue(), 1e-6);
        assertEquals(1800.0, ((Number) remote("select Costo from restaurante_movil where Cod='C001'")).doubleValue(), 0);
        // Ganancia is the pre-tax total minus the cost: 3982.300885 - 1800 = 2182.300885.
        assertEquals(2182.300885, ((Number) remote("select Ganancia from restaurante_movil where Cod='C001'")).doubleValue(), 1e-6);
        assertEquals("Casado D'Luca", local("select Articulo from restaurante_movil where Cod='C001' and Zona='Mesa 1'"));
        assertEquals("1", ((TextView) item("C001").findViewById(R.id.lb_cant)).getText().toString());
        assertEquals("CUENTA 1 (4,500)", page._cmb_cuenta.getSelectedItem());
        // A waiting line makes the send button visible.
        assertTrue(page._btn_send.getVisible());
    }

    @Test
    public void plusWithTheServerDownWarnsAndAddsNothing() throws Exception {
        open("Mesa 1");
        click(find("Platos"));
        // The server is stopped after the page has loaded, so only the tap's server call fails.
        server.stop();

        tap("C001", R.id.btn_plus);

        assertEquals("Imposible conectar con el servidor",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is written on the device when the server write fails, and the quantity label
        // stays empty.
        assertEquals("0", local("select count(*) from restaurante_movil"));
        assertEquals("", ((TextView) item("C001").findViewById(R.id.lb_cant)).getText().toString());
    }

    @Test
    public void removeDeletesALineAndWarnsWhenNoneIsLeft() throws Exception {
        // A zone name with an apostrophe checks that the page quotes the zone in its queries.
        server.query("update resta_zonas set Zona='Mesa D''Luca' where id=2");
        open("Mesa D'Luca");
        click(find("Platos"));
        tap("C002", R.id.btn_plus);
        // remote gives this count back as a Long, hence 1L.
        assertEquals(1L, remote("select count(*) from restaurante_movil where Zona='Mesa D''Luca'"));

        tap("C002", R.id.btn_remove);
        assertEquals(0L, remote("select count(*) from restaurante_movil where Cod='C002'"));
        assertEquals("0", local("select count(*) from restaurante_movil where Cod='C002'"));
        assertEquals("", ((TextView) item("C002").findViewById(R.id.lb_cant)).getText().toString());
        // With no lines left, the account label loses its total.
        assertEquals("CUENTA 1", page._cmb_cuenta.getSelectedItem());

        // A second removal, with no line of that article left, gives a warning instead of failing.
        tap("C002", R.id.btn_remove);
        assertEquals("No existe ninguna linea disponible para borrar",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void groupedArticleOpensThePickerCappedAtSixAndAgregarSendsStockKardexAndLine() throws Exception {
        // Makes C002 a grouped article with members D002 and D003; C003 is already grouped, as the
        // picker below shows.
        server.query("update articulos set Agrupado=1 where Cod='C002'");
        server.query("insert into agrupados values ('C002','D002'),('C002','D003')");
        open("Mesa 1");
        click(find("Platos"));

        tap("C003", R.id.btn_plus);
        // Tapping plus on a grouped article opens the member picker instead of adding a line, and
        // the send button stays hidden while the picker is open.
        assertTrue(((View) page._clv_agrup._asview().getObject()).isShown());
        assertFalse(page._btn_send.getVisible());
        assertEquals(asList("B001.     CHIFRIJO", "B002.     PATACONES", "D001.     CERVEZA NACIONAL"),
                texts(page._clv_agrup, R.id.lb_nombre_agrup));
        // Seven taps in all: the seventh goes over the limit of six and is refused, which leaves
        // counts of 4, 2 and 0.
        for (int i = 0; i < 4; i++) click(items(page._clv_agrup).get(0).findViewById(R.id.btn_plus_agrup));
        for (int i = 0; i < 3; i++) click(items(page._clv_agrup).get(1).findViewById(R.id.btn_plus_agrup));
        assertEquals("6 es el maximo de agrupado",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(asList("4", "2", "0"), texts(page._clv_agrup, R.id.lb_cant_agrup));

        click(page._btn_agregar_a.getObject());
        waitFor("the page's answer", LineasTest::done);

        // Agregar lowers each member's stock by the count picked for it, 30 - 4 = 26 and 35 - 2 =
        // 33, and leaves the unpicked member at 120.
        assertEquals(26.0, stock("B001"), 0);
        assertEquals(33.0, stock("B002"), 0);
        assertEquals(120.0, stock("D001"), 0);
        // Each stock change writes a kardex row with the stock before, the quantity and the stock
        // after.
        assertEquals("[{Cod=B001, Anterior=30.00, Cantidad=4.00, Actual=26.00}, {Cod=B002, Anterior=35.00, Cantidad=2.00,"
                + " Actual=33.00}]", server.query("select Cod, Anterior, Cantidad, Actual from kardex where Movimiento='Baldazo'"
                + " and Cod in ('B001', 'B002') order by Cod").toString());
        assertEquals("1", lines("Cod='C003' and Estado='En Espera'"));
        assertEquals("1", local("select count(*) from restaurante_movil where Cod='C003'"));
        // The picker closes once the group's line has been added.
        assertFalse(((View) page._clv_agrup._asview().getObject()).isShown());

        // another group opened in the same visit starts from its own members only
        tap("C002", R.id.btn_plus);
        // Counts start at zero for each group and are not carried over from the previous one.
        assertEquals(asList("0", "0"), texts(page._clv_agrup, R.id.lb_cant_agrup));
        click(items(page._clv_agrup).get(1).findViewById(R.id.btn_plus_agrup));
        assertEquals(asList("0", "1"), texts(page._clv_agrup, R.id.lb_cant_agrup));
        click(page._btn_agregar_a.getObject());
        waitFor("the page's answer", LineasTest::done);
        // Only the picked member's stock changes, and B001 keeps its single kardex row, so the
        // earlier group is not sent again.
        assertEquals(79.0, stock("D003"), 0);
        assertEquals(26.0, stock("B001"), 0);
        assertEquals("1", remote("select count(*) from kardex where Cod='B001'").toString());

        // a group whose stock update the server refuses is not added
        server.query("drop table kardex");
        tap("C002", R.id.btn_plus);
        click(items(page._clv_agrup).get(0).findViewById(R.id.btn_plus_agrup));
        click(page._btn_agregar_a.getObject());
        waitFor("the page's answer", LineasTest::done);
        assertEquals("Imposible conectar con el servidor",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The C002 line count stays at the one added before, and D003's stock is unchanged at 79.
        assertEquals("1", lines("Cod='C002'"));
        assertEquals(79.0, stock("D003"), 0);
    }

    private double stock(String cod) throws Exception {
        // Reads an article's stock for Sucursal '1' from the server.
        return ((Number) remote("select Stock from bodega where Cod=? and Sucursal='1'", cod)).doubleValue();
    }

    @Test
    public void longClickAddsALineWithANote() throws Exception {
        List notes = new List();
        notes.Initialize();
        // Six note slots, two of them filled, written to list.inf in safeDir for the page to read.
        for (String n : new String[] {"Sin cebolla", "Extra queso", "", "", "", ""}) notes.Add(n);
        File.WriteList(safeDir, "list.inf", notes);
        open("Mesa 1");
        click(find("Bocas"));

        // A long click on an article opens the note panel instead of adding a line.
        assertTrue(item("B002").performLongClick());
        idle();
        assertNotNull(find("Extra queso"));
        // The third note is empty, so its button is disabled.
        assertFalse(page._btn_n3.getEnabled());
        click(find("Sin cebolla"));
        click(page._btn_llevar.getObject());
        // Each chosen note, and Llevar, is appended after a slash.
        assertEquals("/Sin cebolla/Llevar", page._txt_nota.getText());
        click(find("Agregar Linea"));
        waitFor("the page's answer", LineasTest::done);

        // The note is saved with the line both on the server and on the device.
        assertEquals("/Sin cebolla/Llevar", remote("select Nota from restaurante_movil where Cod='B002'"));
        assertEquals("/Sin cebolla/Llevar", local("select Nota from restaurante_movil where Cod='B002'"));
        assertEquals("1", ((TextView) item("B002").findViewById(R.id.lb_cant)).getText().toString());
    }

    @Test
    public void enviarMarksTheLinesActiveAndStampsTheirOrderTime() throws Exception {
        // Ana's waiting line of an article that Luis sent before still offers Enviar
        server.query("insert into restaurante_movil values ('w1','B001','Chifrijo',1,2500,0,0,0,2500,'4845454','Luis',"
                + "'1700000000000','Bocas',2500,'08','13','01','0','Activa','1','Mesa 1','','1700000000001')");
        server.query("insert into restaurante_movil values ('w2','B001','Chifrijo',1,2500,0,0,0,2500,'4845454','Ana',"
                + "'1700000000002','Bocas',2500,'08','13','01','0','En Espera','1','Mesa 1','','0')");
        open("Mesa 1");
        assertTrue(page._btn_send.getVisible());
        click(find("Platos"));
        tap("C001", R.id.btn_plus);

        // Sending asks for confirmation in an alert dialog first.
        click(page._btn_send.getObject());
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u00bfDesea enviar esta comanda?", shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the page's answer", LineasTest::done);

        // Sending marks the new line Activa and stamps ncierre with the current time in
        // milliseconds, which must be within a minute of now.
        assertEquals("Activa", remote("select Estado from restaurante_movil where Cod='C001'"));
        long ordered = Long.parseLong(remote("select ncierre from restaurante_movil where Cod='C001'").toString());
        assertTrue(Math.abs(System.currentTimeMillis() - ordered) < 60000);
        assertEquals("Activa", local("select Estado from restaurante_movil where Cod='C001'"));
        // The zone's other waiting line is sent as well; with no waiting line left, the send
        // button hides.
        assertEquals("Activa", remote("select Estado from restaurante_movil where id='w2'"));
        assertFalse(page._btn_send.getVisible());
    }

    @Test
    public void cerrarCuentaClosesTheAccount() throws Exception {
        open("Mesa 1");
        click(find("Platos"));
        tap("C001", R.id.btn_plus);

        click(find("Cerrar Cuenta"));
        ViewGroup root = (ViewGroup) page._root.getObject();
        // The confirmation is a panel added as the root's last child, not a dialog, so searching
        // only inside it finds its own Cerrar Cuenta button rather than the page's.
        assertNotNull(find(root.getChildAt(root.getChildCount() - 1), "Desea cerrar esta cuenta"));
        click(find(root.getChildAt(root.getChildCount() - 1), "Cerrar Cuenta"));
        waitFor("the page's answer", LineasTest::done);

        // Closing marks the line Cerrada and sets its ncierre to something other than '0'.
        assertEquals("Cerrada", remote("select Estado from restaurante_movil where Cod='C001'"));
        assertNotEquals("0", remote("select ncierre from restaurante_movil where Cod='C001'"));
        assertEquals("Cerrada", local("select Estado from restaurante_movil where Cod='C001'"));
        // The closed line no longer counts toward the account label's total.
        assertEquals("CUENTA 1", page._cmb_cuenta.getSelectedItem());
    }

    @Test
    public void atrasReturnsToZonas() throws Exception {
        open("Mesa 1");

        click(find("Atras"));

        assertEquals("Zonas", b4xpages.shownPage());
        // Leaving through Atras also clears the selected zone.
        assertEquals("", globalvar._zona);
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        open("Mesa 1");

        // The back key asks before leaving, and confirming returns to Zonas.
        activity.onBackPressed();
        idle();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Desea Salir?", shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Zonas", b4xpages.shownPage());
    }

    @Test
    public void carritoOpensTheCartOfTheAccount() throws Exception {
        open("Mesa 1");

        // The cart opens on the selected account, which is CUENTA 1 here.
        click(page._btn_carrito.getObject());

        assertEquals("Carrito", b4xpages.shownPage());
        assertEquals("Cuenta 1", ((page_carrito) b4xpages.page("Carrito"))._lb_cuenta.getText());
    }
}
