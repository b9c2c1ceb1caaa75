// Stand-in for the B4A runtime's View wrapper (not served by any registry): wraps an android View.
// Left/Top/Width/Height live in the view's layout params (AbsoluteLayout's x, y, width, height), as
// B4A sets them before the view is laid out; the listeners of the event subs the module has
// (<event>_click, _longclick, _focuschanged) raise them with the view as sender.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Makes the view unless keepOldObject, then wires the event subs ba's module has. */
    @SuppressWarnings("unchecked")
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject((T) new View(ba.context));
        View v = getObject();
        if (ba.subExists(eventName + "_click")) v.setOnClickListener(x -> ba.raiseEventFromUI(x, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick")) v.setOnLongClickListener(x -> {
            ba.raiseEventFromUI(x, eventName + "_longclick");
            return true;
        });
        if (ba.subExists(eventName + "_focuschanged"))
            v.setOnFocusChangeListener((x, hasFocus) -> ba.raiseEventFromUI(x, eventName + "_focuschanged", hasFocus));
    }

    /** The absolute place of the view, made from its current bounds when it has none yet. */
    private AbsoluteLayout.LayoutParams place() {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof AbsoluteLayout.LayoutParams) return (AbsoluteLayout.LayoutParams) p;
        AbsoluteLayout.LayoutParams a = p == null
                ? new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0)
                : new AbsoluteLayout.LayoutParams(p.width, p.height, v.getLeft(), v.getTop());
        v.setLayoutParams(a);
        return a;
    }

    /** Width/height change the layout params the view has (a ScrollView's panel keeps its own kind). */
    private ViewGroup.LayoutParams size() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null ? place() : p;
    }

    public int getLeft() {
        return place().x;
    }

    public void setLeft(int left) {
        AbsoluteLayout.LayoutParams p = place();
        p.x = left;
        getObject().setLayoutParams(p);
    }

    public int getTop() {
        return place().y;
    }

    public void setTop(int top) {
        AbsoluteLayout.LayoutParams p = place();
        p.y = top;
        getObject().setLayoutParams(p);
    }

    /** The set width, or the laid-out one when it is MATCH_PARENT/WRAP_CONTENT. */
    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.width >= 0 ? p.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams p = size();
        p.width = width;
        getObject().setLayoutParams(p);
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.height >= 0 ? p.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = size();
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void RequestFocus() {
        getObject().requestFocus();
    }
}
