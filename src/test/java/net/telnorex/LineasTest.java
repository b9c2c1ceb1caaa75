package net.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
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
    private page_lineas page;

    /** Opens the zone's ordering page and waits until it has loaded the zone's lines. */
    private void open(String zona) throws Exception {
        startAtZonas();
        waitFor("zone button", () -> find(zona) != null);
        click(find(zona));
        page = (page_lineas) b4xpages.page("Lineas");
        waitFor("Lineas loaded", () -> zona.equals(page._lb_mesa.getText()));
    }

    /** The item panels of a list. */
    private static ArrayList<View> items(customlistview clv) {
        ViewGroup g = (ViewGroup) ((ScrollView) clv._sv.getObject()).getChildAt(0);
        ArrayList<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(g.getChildAt(i));
        return out;
    }

    /** The texts of one view of each item of a list. */
    private static ArrayList<String> texts(customlistview clv, int id) {
        ArrayList<String> out = new ArrayList<>();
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
        waitFor("the page's answer", LineasTest::done);
    }

    /** No progress dialog is showing. */
    private static boolean done() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private String lines(String where) throws Exception {
        return remote("select count(*) from restaurante_movil where Zona='Mesa 1' and " + where).toString();
    }

    @Test
    public void categoriesAndCuentaListTheirArticles() throws Exception {
        open("Mesa 1");
        assertEquals("Lineas", b4xpages.shownPage());
        assertTrue(items(page._clv_arts).isEmpty());

        click(find("Platos"));
        assertEquals(java.util.List.of("C001.     CASADO DE POLLO", "C002.     ARROZ CON CAMARONES",
                "C003.     BALDAZO DE BOCAS"), texts(page._clv_arts, R.id.lb_nombre));
        assertEquals("       \u20a14,500.00", texts(page._clv_arts, R.id.lb_precio).get(0));
        click(find("Bebidas"));
        assertEquals(3, items(page._clv_arts).size());
        tap("D001", R.id.btn_plus);

        click(find("Cuenta"));
        assertEquals(java.util.List.of("D001.     CERVEZA NACIONAL"), texts(page._clv_arts, R.id.lb_nombre));
        assertEquals(java.util.List.of("1"), texts(page._clv_arts, R.id.lb_cant));
    }
}
