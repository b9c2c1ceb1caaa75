// Stand-in for the B4A runtime's custom view helper (not served by any registry): puts a custom view in
// place of its designer base panel, taking over the base's place in the parent.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    public static void replaceBaseWithView2(PanelWrapper base, View view) {
        View b = base.getObject();
        ViewGroup parent = (ViewGroup) b.getParent();
        int index = parent.indexOfChild(b);
        parent.removeViewAt(index);
        parent.addView(view, index, b.getLayoutParams());
    }
}
