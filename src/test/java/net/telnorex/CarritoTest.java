/*
 * Tests the cart page of a zone's account from end to end. Lines are inserted on the server, the
 * app opens Mesa 1 so Lineas brings them into its local database, and then the cart's items,
 * buttons and dialogs are driven. Each action is checked in three places: the cart's shown items,
 * the server row and the app's local row. The shown and of helpers find item panels by the article
 * code that starts each lb_nombre text. The answer helper presses a button in the dialog that the
 * page adds last to its root.
 */
package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;

/** The cart page ("Carrito"): the lines of the zone's account, reached from "Lineas" as the app does. */
public class CarritoTest extends AppFixture {
    /**
     * Set by openCarrito; every helper that reads the cart's items goes through it, so those
     * helpers need the cart opened first.
     */
    private page_carrito page;
    /**
     * Each inserted line takes the next value, so no two lines share a Hora.
     */
    private long hora = System.currentTimeMillis();

    /** A line of "Mesa 1" on the server. */
    private void line(String id, String cod, String articulo, String mesero, String cuenta, String estado) throws Exception {
        // With no column list, the values follow the table's column order, as named in
        // ComanderaTest's insert. Each line is in Mesa 1 with quantity 1, Total 4000, IV 500 and
        // an empty note, and the last argument fills ncierre.
        server.query("insert into restaurante_movil values (?,?,?,1,4000,0,500,0,4000,'4845454',?,?,'Platos',4000,'01','13','08',?,?,'1','Mesa 1','',?)",
                id, cod, articulo, mesero, String.valueOf(hora++), cuenta, estado, "0");
    }

    /** Taps the zone button of "Mesa 1", the first zone (its text also tells whether the zone is taken). */
    private void openMesa1() throws Exception {
        // The zones ScrollView's single child holds the zone buttons in order, so child 0 is the
        // first zone.
        ViewGroup zonas = (ViewGroup) ((ScrollView) activity.findViewById(R.id.sv_zonas)).getChildAt(0);
        waitFor("zone buttons", () -> zonas.getChildCount() > 0);
        click(zonas.getChildAt(0));
    }

    /** Opens "Mesa 1" from Zonas ("lines" lines there once Lineas has loaded them), then the cart. */
    private void openCarrito(int lines) throws Exception {
        openMesa1();
        // Waits until the local database holds all of the zone's lines, so the cart opens with
        // every one of them in place.
        waitFor("Lineas loaded", () -> String.valueOf(lines).equals(local("select count(*) from restaurante_movil where Zona='Mesa 1'")));
        click(activity.findViewById(R.id.btn_carrito));
        // Checked at once with no wait: opening the cart is immediate once the lines are local.
        assertEquals("Carrito", b4xpages.shownPage());
        page = (page_carrito) b4xpages.page("Carrito");
    }

    /** Zonas with four lines of "Mesa 1" (three in the first account, one in the second), then the cart. */
    private void openWithLines() throws Exception {
        startAtZonas();
        // Cuenta '0' shows as Cuenta 1, so L3 in '1' stays out of the first view. The states cover
        // En Espera, Activa, and En Comanda, and the quote in L'1 goes into every later action on
        // that line.
        line("L'1", "C001", "Casado de pollo", "Ana", "0", "En Espera");
        line("L2", "B001", "Chifrijo", "Luis", "0", "Activa");
        line("L3", "D001", "Cerveza nacional", "Ana", "1", "Activa");
        line("L4", "B002", "Patacones", "Ana", "0", "En Comanda");
        openCarrito(4);
    }

    /** The article codes of the lines shown in the cart. */
    private String shown() {
        StringBuilder b = new StringBuilder();
        // Keeps the text before the first dot of each name, which is the article code, giving
        // codes in display order separated by spaces.
        for (View v : items(page._clv_carrito)) b.append(((TextView) v.findViewById(R.id.lb_nombre)).getText().toString().split("\\.")[0]).append(' ');
        return b.toString().trim();
    }

    /** A view of the cart item of the article code. */
    private View of(String cod, int id) {
        // Matches the code followed by a dot, so a code that prefixes another cannot pick the
        // wrong item; fails the test when no item has the code.
        for (View v : items(page._clv_carrito))
            if (((TextView) v.findViewById(R.id.lb_nombre)).getText().toString().startsWith(cod + ".")) return v.findViewById(id);
        throw new AssertionError("no line " + cod);
    }

    /** Taps the line's check box (a CheckBox has no click listener, so performClick answers false). */
    private void check(String cod) {
        of(cod, R.id.chk_linea).performClick();
        idle();
    }

    /** Presses the answer of the dialog shown over the cart. */
    private void answer(String text) {
        ViewGroup root = (ViewGroup) page._root.getObject();
        // Searching only the root's last child, the dialog added over the cart, keeps a button
        // with the same text elsewhere on the page from matching.
        click(find(root.getChildAt(root.getChildCount() - 1), text));
    }

    private Object remoteOf(String column, String id) throws Exception {
        // The column name is spliced into the SQL while the id is bound, so ids with a quote, such
        // as L'1, still match.
        return remote("select " + column + " from restaurante_movil where id=?", id);
    }

    @Test
    public void listsTheOpenLinesOfTheAccountWithDeleteOnOwnLines() throws Exception {
        openWithLines();

        // Three lines show in insert order. Only the En Espera line offers delete, and the En
        // Comanda line reads Preparando and offers neither note nor delete.
        assertEquals("C001 B001 B002", shown());
        assertEquals("Cuenta 1", ((TextView) activity.findViewById(R.id.lb_cuenta)).getText().toString());
        assertEquals("Ana", ((TextView) of("C001", R.id.lb_mesero)).getText().toString());
        assertTrue(of("C001", R.id.btn_delete).isShown());
        assertFalse(of("B001", R.id.btn_delete).isShown());
        assertTrue(of("B001", R.id.btn_nota).isShown());
        assertTrue(((TextView) of("B002", R.id.lb_nombre)).getText().toString().endsWith(" (Preparando)"));
        assertFalse(of("B002", R.id.btn_nota).isShown());
        assertFalse(of("B002", R.id.btn_delete).isShown());
    }

    @Test
    public void notaIsAppliedOnTheServerThenLocally() throws Exception {
        openWithLines();

        click(of("B001", R.id.btn_nota));
        ((TextView) activity.findViewById(R.id.txt_nota)).setText("Sin 'cebolla'");
        // The quotes typed into the note do not survive: both sides end up with Sin cebolla, and
        // /Llevar is appended after pressing btn_llevar.
        click(activity.findViewById(R.id.btn_llevar));
        answer("Aplicar");

        // The shown note is waited on first because it changes only once the server has answered;
        // the two checks after it then need no wait.
        waitFor("note shown", () -> "Sin cebolla/Llevar".equals(((TextView) of("B001", R.id.lb_nota)).getText().toString()));
        assertEquals("Sin cebolla/Llevar", remoteOf("Nota", "L2"));
        assertEquals("Sin cebolla/Llevar", local("select Nota from restaurante_movil where id='L2'"));
    }

    @Test
    public void deleteAfterConfirmationRemovesTheLineAndRefreshesLineas() throws Exception {
        // Starts from an empty zone, so the only line is the one added through the app's own plus
        // button, in state En Espera.
        startAtZonas();
        openMesa1();
        page_lineas lineas = (page_lineas) b4xpages.page("Lineas");
        waitFor("Lineas loaded", () -> "Mesa 1".equals(lineas._lb_mesa.getText()));
        click(find("Platos"));
        // Items show the code, padding and the upper-cased name; the name's parent panel holds
        // that item's plus button.
        waitFor("articles", () -> find("C001.     CASADO DE POLLO") != null);
        click(((View) find("C001.     CASADO DE POLLO").getParent()).findViewById(R.id.btn_plus));
        waitFor("line added", () -> "1".equals(local("select count(*) from restaurante_movil where Estado='En Espera'")));
        click(activity.findViewById(R.id.btn_carrito));
        page = (page_carrito) b4xpages.page("Carrito");
        Spinner cuentas = activity.findViewById(R.id.cmb_cuenta);
        // While the account has a line, its spinner entry carries a total in parentheses; after
        // the delete it reads plain CUENTA 1.
        assertTrue(cuentas.getSelectedItem().toString().startsWith("CUENTA 1 ("));

        click(of("C001", R.id.btn_delete));
        answer("Si");

        waitFor("line gone", () -> shown().isEmpty());
        // Zero on both sides shows the delete reached the server as well as the local copy.
        assertEquals(0L, remote("select count(*) from restaurante_movil"));
        assertEquals("0", local("select count(*) from restaurante_movil"));
        assertEquals("CUENTA 1", cuentas.getSelectedItem());
    }

    @Test
    public void trasladoMovesThePressedLineToTheChosenAccount() throws Exception {
        openWithLines();

        click(of("C001", R.id.btn_traslado));
        assertEquals("Casado de pollo", ((TextView) activity.findViewById(R.id.lb_articulo_traslado)).getText().toString());
        Spinner cuentas = activity.findViewById(R.id.sp_cuenta_traslado);
        // Ten accounts are offered, and position n is Cuenta n labelled CUENTA n+1. Account 1
        // holds only L3, whose Total 4000 plus IV 500 gives the 4,500 shown.
        assertEquals(10, cuentas.getCount());
        assertEquals("CUENTA 2 (4,500)", cuentas.getItemAtPosition(1));
        // Position 2 is Cuenta '2', an empty account.
        cuentas.setSelection(2);
        answer("Trasladar");

        waitFor("line moved", () -> "B001 B002".equals(shown()));
        // Only the pressed line moves; L2 in the same account keeps Cuenta '0'.
        assertEquals("2", remoteOf("Cuenta", "L'1"));
        assertEquals("2", local("select Cuenta from restaurante_movil where id=?", "L'1"));
        assertEquals("0", remoteOf("Cuenta", "L2"));
    }

    @Test
    public void trasladoMovesTheCheckedLines() throws Exception {
        openWithLines();

        check("C001");
        check("B001");
        // With lines checked, the traslado button of any item moves all the checked lines, so the
        // dialog names no single article.
        click(of("B001", R.id.btn_traslado));
        assertEquals("Multiples Lineas", ((TextView) activity.findViewById(R.id.lb_articulo_traslado)).getText().toString());
        ((Spinner) activity.findViewById(R.id.sp_cuenta_traslado)).setSelection(1);
        // Position 1, chosen above, is Cuenta '1', which already holds L3, so with the two moved
        // lines it counts three.
        answer("Trasladar");

        waitFor("lines moved", () -> "B002".equals(shown()));
        assertEquals(3L, remote("select count(*) from restaurante_movil where Cuenta='1'"));
        assertEquals("3", local("select count(*) from restaurante_movil where Cuenta='1'"));
    }

    @Test
    public void cerrarCuentaClosesTheAccount() throws Exception {
        openWithLines();

        // Closes only the shown account '0': L3 in account '1' stays Activa, while locally the
        // three lines of '0' become Cerrada.
        click(activity.findViewById(R.id.btn_cerrar_cuenta));
        answer("Cerrar Cuenta");

        waitFor("account closed", () -> shown().isEmpty());
        assertEquals("Cerrada", remoteOf("Estado", "L'1"));
        assertEquals("Cerrada", remoteOf("Estado", "L2"));
        assertEquals("Activa", remoteOf("Estado", "L3"));
        assertEquals("3", local("select count(*) from restaurante_movil where Estado='Cerrada' and Cuenta='0'"));
    }

    @Test
    public void cerrarTodasClosesEveryLineOfTheZone() throws Exception {
        openWithLines();

        // Unlike btn_cerrar_cuenta, this closes every line of the zone, including L3 in the other
        // account.
        click(activity.findViewById(R.id.btn_cerrar_cuentas));
        answer("Cerrar Cuenta");

        waitFor("zone closed", () -> shown().isEmpty());
        assertEquals(0L, remote("select count(*) from restaurante_movil where Estado<>'Cerrada'"));
        assertEquals("0", local("select count(*) from restaurante_movil where Estado<>'Cerrada'"));
    }

    @Test
    public void cerrarMarcadasClosesTheCheckedLines() throws Exception {
        openWithLines();

        check("B001");
        click(activity.findViewById(R.id.btn_cerrar_marcadas));
        answer("Cerrar Cuenta");

        // Only the checked line closes; the others stay shown, and L'1 keeps En Espera on the
        // server.
        waitFor("line closed", () -> "C001 B002".equals(shown()));
        assertEquals("Cerrada", remoteOf("Estado", "L2"));
        assertEquals("En Espera", remoteOf("Estado", "L'1"));
        assertEquals("Cerrada", local("select Estado from restaurante_movil where id='L2'"));
    }

    @Test
    public void aCancelledCierreForgetsTheCheckedLines() throws Exception {
        openWithLines();

        check("B001");
        click(activity.findViewById(R.id.btn_cerrar_marcadas));
        // Cancelling clears the checks: the box is unchecked, and the next traslado acts on the
        // pressed line alone and names its article.
        answer("Cancelar");
        assertFalse(((CheckBox) of("B001", R.id.chk_linea)).isChecked());
        click(of("C001", R.id.btn_traslado));

        assertEquals("Casado de pollo", ((TextView) activity.findViewById(R.id.lb_articulo_traslado)).getText().toString());
        assertEquals("Activa", remoteOf("Estado", "L2"));
    }

    @Test
    public void salirReturnsToLineas() throws Exception {
        openWithLines();

        // Once Lineas is shown, the cart's buttons are hidden, so find no longer sees their texts.
        click(activity.findViewById(R.id.btn_salir_carrito));

        assertEquals("Lineas", b4xpages.shownPage());
        assertNull(find("Cerrar Marcadas"));
    }
}
