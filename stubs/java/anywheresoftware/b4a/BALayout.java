// Stand-in for the B4A runtime's BALayout (not served by any registry): the absolute-position panel
// behind every B4A Panel and page root. Children carry AbsoluteLayout.LayoutParams (x, y, width,
// height), so the wrappers' Left/Top/Width/Height setters just change them.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
    public BALayout(Context context) {
        super(context);
    }
}
