// Stand-in for the B4A runtime's B4XView wrapper and XUI (not served by any registry): B4XViewWrapper
// holds any android View (pages' roots, panels, list items) with the same place/size rules as
// ViewWrapper; LoadLayout fills a panel from res/layout. XUI gives the cross-platform colors, dialog
// answers, panels and message box.
package anywheresoftware.b4a.objects;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ViewWrapper<View> view() {
        ViewWrapper<View> v = new ViewWrapper<>();
        v.setObject((View) getObject());
        return v;
    }

    /** Inflates res/layout/<layoutFile lower-cased>.xml into this panel (see LayoutBuilder). */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout((ViewGroup) getObject(), layoutFile, ba);
    }

    public int getLeft() {
        return view().getLeft();
    }

    public void setLeft(int left) {
        view().setLeft(left);
    }

    public int getTop() {
        return view().getTop();
    }

    public void setTop(int top) {
        view().setTop(top);
    }

    public int getWidth() {
        return view().getWidth();
    }

    public void setWidth(int width) {
        view().setWidth(width);
    }

    public int getHeight() {
        return view().getHeight();
    }

    public void setHeight(int height) {
        view().setHeight(height);
    }

    /** Places the view at once: every caller passes a duration of 0. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored here, whereas B4XView's SetLayoutAnimated moves and resizes the
        // view gradually over that many milliseconds.
        ViewWrapper<View> v = view();
        v.setLeft(left);
        v.setTop(top);
        v.setWidth(width);
        v.setHeight(height);
    }

    public void setVisible(boolean visible) {
        view().setVisible(visible);
    }

    public void setColor(int color) {
        view().setColor(color);
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public static class XUI {
        public static final int Color_Black = Color.BLACK;
        public static final int Color_Gray = Color.GRAY;
        public static final int Color_Green = Color.GREEN;
        public static final int Color_Red = Color.RED;
        public static final int Color_Yellow = Color.YELLOW;
        public static final int DialogResponse_Positive = DialogInterface.BUTTON_POSITIVE;
        public static final int DialogResponse_Negative = DialogInterface.BUTTON_NEGATIVE;
        public static final int DialogResponse_Cancel = DialogInterface.BUTTON_NEUTRAL;

        public static int Color_ARGB(int alpha, int red, int green, int blue) {
            return Color.argb(alpha, red, green, blue);
        }

        /** A new empty panel (a BALayout) with no place yet. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper v = new B4XViewWrapper();
            v.setObject(p.getObject());
            return v;
        }

        /** A cancelable message box; msgbox_result (the DialogResponse) is raised with the returned object as sender. */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                String negative, CanvasWrapper.BitmapWrapper icon) {
            return Common.Msgbox2Async(message, title, positive, cancel, negative, icon, ba, true);
        }
    }
}
