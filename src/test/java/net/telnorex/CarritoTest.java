package net.telnorex;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class CarritoTest extends AppFixture {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void explore() throws Exception {
        startAtZonas();
        line("L1", "C001", "Casado de pollo", "Ana", "0", "En Espera");
        line("L2", "B001", "Chifrijo", "Luis", "0", "Activa");
        line("L3", "D001", "Cerveza nacional", "Ana", "1", "Activa");
        dump(activity.getWindow().getDecorView(), "");
        click(find("Mesa 1"));
        waitFor("Lineas", () -> "Lineas".equals(b4xpages.shownPage()));
        waitFor("lines", () -> "3".equals(local("select count(*) from restaurante_movil where Zona='Mesa 1'")));
        click(activity.findViewById(R.id.btn_carrito));
        assertEquals("Carrito", b4xpages.shownPage());
        shot("carrito");
    }

    private void line(String id, String cod, String articulo, String mesero, String cuenta, String estado) throws Exception {
        server.query("insert into restaurante_movil values (?,?,?,1,1000,0,130,0,1000,'4845454',?,?,'Platos',1000,'01','13','08',?,?,'1','Mesa 1','',?)",
                id, cod, articulo, mesero, String.valueOf(System.currentTimeMillis()), cuenta, estado, "0");
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : "") + " shown=" + v.isShown()+" "+v.getWidth()+"x"+v.getHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private void shot(String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("/tmp/carrito/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
