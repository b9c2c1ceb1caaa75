// Stand-in for the B4A runtime's ListView wrapper (not served by any registry): an android ListView of
// single-line rows drawn like the SingleLineLayout's template Label; <event>_ItemClick and
// _ItemLongClick(position, value) are raised with the row's value.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ListView(ba.context));
        super.innerInitialize(ba, eventName, true);
        ListView lv = getObject();
        if (!(lv.getAdapter() instanceof Rows)) lv.setAdapter(new Rows(ba.context));
        if (ba.subExists(eventName + "_itemclick")) lv.setOnItemClickListener((p, v, position, id) ->
                ba.raiseEventFromUI(lv, eventName + "_itemclick", position, rows().values.get(position)));
        if (ba.subExists(eventName + "_itemlongclick")) lv.setOnItemLongClickListener((p, v, position, id) -> {
            ba.raiseEventFromUI(lv, eventName + "_itemlongclick", position, rows().values.get(position));
            return true;
        });
    }

    private Rows rows() {
        return (Rows) getObject().getAdapter();
    }

    public void AddSingleLine(CharSequence text) {
        rows().values.add(text);
        rows().notifyDataSetChanged();
    }

    public void Clear() {
        rows().values.clear();
        rows().notifyDataSetChanged();
    }

    public SingleLineLayout getSingleLineLayout() {
        return rows().single;
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    /** The template of the single-line rows: each row copies its Label's text look. */
    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();
    }

    private static class Rows extends BaseAdapter {
        final ArrayList<CharSequence> values = new ArrayList<>();
        final SingleLineLayout single = new SingleLineLayout();

        Rows(Context c) {
            TextView t = new TextView(c);
            t.setTextSize(16);
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setPadding(Common.DipToCurrent(5), 0, 0, 0);
            single.Label.setObject(t);
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView l = single.Label.getObject();
            TextView t = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // Rows are always 50dip high; B4A's SingleLineLayout has an ItemHeight field to change
            // this, which this stub's template lacks.
            t.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(50)));
            t.setTextColor(l.getTextColors());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.getTextSize());
            t.setTypeface(l.getTypeface());
            t.setGravity(l.getGravity());
            t.setPadding(l.getPaddingLeft(), l.getPaddingTop(), l.getPaddingRight(), l.getPaddingBottom());
            t.setText(values.get(position));
            return t;
        }
    }
}
