// Stand-in for the B4A runtime's Spinner wrapper (not served by any registry): an android Spinner of
// strings. <event>_ItemClick(position, value) is raised when the selection changes by a pick, not when
// the code sets or fills it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new Spinner(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (!(getObject().getAdapter() instanceof Items)) getObject().setAdapter(new Items(ba.context));
        Items items = items();
        if (ba.subExists(eventName + "_itemclick")) getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == items.chosen) return;
                items.chosen = position;
                ba.raiseEventFromUI(parent, eventName + "_itemclick", position, items.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private Items items() {
        return (Items) getObject().getAdapter();
    }

    public void Add(String item) {
        items().add(item);
        if (getSelectedIndex() < 0) setSelectedIndex(0);
    }

    public void AddAll(List list) {
        for (int i = 0; i < list.getSize(); i++) items().add(String.valueOf(list.Get(i)));
        if (getSelectedIndex() < 0 && getSize() > 0) setSelectedIndex(0);
    }

    /** As Android's Spinner does, the selected position is kept when the items are filled again in the same pass. */
    public void Clear() {
        items().clear();
    }

    public int getSize() {
        return items().getCount();
    }

    public int IndexOf(String value) {
        return items().getPosition(value);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        items().chosen = index;
        getObject().setSelection(index);
    }

    /** "" when nothing is selected. */
    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 || i >= getSize() ? "" : items().getItem(i);
    }

    public void setTextColor(int color) {
        items().textColor = color;
        items().notifyDataSetChanged();
    }

    /** The strings, with the chosen position (so that setting it from code raises nothing). */
    private static class Items extends ArrayAdapter<String> {
        int chosen = AdapterView.INVALID_POSITION;
        Integer textColor;

        Items(Context c) {
            super(c, android.R.layout.simple_spinner_item);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView t = (TextView) super.getView(position, convertView, parent);
            if (textColor != null) t.setTextColor(textColor);
            return t;
        }
    }
}
