package net.telnorex;

import static org.junit.Assert.*;

import org.junit.Test;

public class LineasTest extends AppFixture {
    private page_lineas page;

    private void openMesa(String zona) throws Exception {
        startAtZonas();
        click(find(zona));
        page = (page_lineas) b4xpages.page("Lineas");
        waitFor("Lineas loaded", () -> zona.equals(page._lb_mesa.getText()));
    }

    @Test
    public void probe() throws Exception {
        openMesa("Mesa 1");
        assertEquals("Lineas", b4xpages.shownPage());
        click(find("Platos"));
        System.out.println("items " + ((android.view.ViewGroup) ((android.view.ViewGroup) page._clv_arts._sv.getObject()).getChildAt(0)).getChildCount());
    }
}
