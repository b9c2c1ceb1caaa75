// Stand-in for the B4A runtime's LayoutValues (not served by any registry): the size (pixels) and density
// of the panel a layout is loaded into, as the designer scripts get it.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    final int width;
    final int height;
    final float scale;

    LayoutValues(int width, int height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
