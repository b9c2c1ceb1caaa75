package net.telnorex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;

public class ComanderaTest extends AppFixture {
    @Test
    public void explore() throws Exception {
        long now = System.currentTimeMillis();
        server.query("insert into restaurante_movil values ('L1','C001','Casado de pollo',1,3982,0,518,0,3982,'4845454','Ana',?,'Platos',3982,'08','13','01','0','Activa','1','Mesa 1','Sin cebolla',?)",
                String.valueOf(now - 5 * 60000), String.valueOf(now - 5 * 60000));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        startAtZonas();
        click(activity.findViewById(R.id.btn_comandera));
        try { waitFor("Comandera", () -> "Comandera".equals(b4xpages.shownPage()) && find("Casado de pollo".toUpperCase()) != null); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump(activity.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v instanceof TextView ? ((TextView) v).getText() : "") + " vis=" + v.isShown());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
