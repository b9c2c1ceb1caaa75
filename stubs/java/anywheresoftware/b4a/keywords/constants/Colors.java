// Stand-in for the B4A runtime's Colors keyword (not served by any registry): Android colour values.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int DarkGray = Color.DKGRAY;
    public static final int Gray = Color.GRAY;
    public static final int Green = Color.GREEN;
    public static final int Red = Color.RED;
    public static final int White = Color.WHITE;

    public static int ARGB(int a, int r, int g, int b) {
        return Color.argb(a, r, g, b);
    }
}
