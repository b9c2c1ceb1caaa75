// Stand-in for the B4A runtime's base of the panel wrappers (not served by any registry): adds views at an
// absolute place, and removes them.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class ViewGroupWrapper<T extends ViewGroup> extends ViewWrapper<T> {
    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
