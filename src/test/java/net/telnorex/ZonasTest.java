package net.telnorex;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZonasTest extends AppFixture {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void look() throws Exception {
        startAtZonas();
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sv_zonas)).getChildAt(0);
        waitFor("zones", () -> panel.getChildCount() > 0);
        System.out.println("children " + panel.getChildCount());
        for (int i = 0; i < panel.getChildCount(); i++) {
            Button b = (Button) panel.getChildAt(i);
            System.out.println(b.getText() + " " + b.getTag() + " " + b.getBackground().getCurrent());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("/tmp/zonas/zonas.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
