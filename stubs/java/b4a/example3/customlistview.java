// Stand-in for the B4X xCustomListView class (not served by any registry): a vertical list of item panels
// in a ScrollView (_sv) on the designer's base panel (_asview). Each item sits in a holder whose click and
// long click raise <event>_ItemClick / _ItemLongClick(index, value) on the module that loaded the layout.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class customlistview extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _sv;
    private B4XViewWrapper base;
    private LinearLayout items;
    private String eventName;
    private final ArrayList<Object> values = new ArrayList<>();

    /** ba is the calling module's BA: the events are raised there. */
    public String _initialize(BA ba, Object callback, String eventName) {
        // The callback is ignored here, though xCustomListView raises its item events on that
        // object.
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        items = new LinearLayout(ba.context);
        items.setOrientation(LinearLayout.VERTICAL);
        ScrollView sv = new ScrollView(ba.context);
        sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _sv = new B4XViewWrapper();
        _sv.setObject(sv);
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        this.base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        ((ViewGroup) this.base.getObject()).addView((View) _sv.getObject(), new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        return "";
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        return "";
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        return _insertat(values.size(), pnl, value);
    }

    public String _insertat(int index, B4XViewWrapper pnl, Object value) {
        BALayout holder = new BALayout(ba.context);
        holder.addView((View) pnl.getObject());
        holder.setOnClickListener(h -> raise("_itemclick", h));
        holder.setOnLongClickListener(h -> {
            raise("_itemlongclick", h);
            return true;
        });
        items.addView(holder, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pnl.getHeight()));
        values.add(index, value);
        return "";
    }

    /** The item panel at the index. */
    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) items.getChildAt(index)).getChildAt(0));
    }

    private void raise(String event, View holder) {
        int index = items.indexOfChild(holder);
        ba.raiseEventFromUI(this, eventName + event, index, values.get(index));
    }
}
