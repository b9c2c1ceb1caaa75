// Stand-in for the B4A runtime's LayoutBuilder (not served by any registry): loads a designer layout kept
// as res/layout/<name lower-cased>.xml (AbsoluteLayout places, android:id = designer name, android:tag =
// Tag, a <tag android:id="@+id/eventname"> = an event name other than the designer name) into a panel.
// Each named view is bound to the loading module's field _<name> (in the field's wrapper type) and its
// event subs (<event>_click, ...) are wired; a field of a B4X class type makes that custom view on its
// placeholder; then the designer script LS_<name>.LS_general runs.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.util.TypedValue;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LayoutBuilder {
    /** A named view of the layout as the designer script sees it. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    private static double scaleRate;
    private static LayoutValues values;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * B4A's auto scale: places, sizes and text sizes grow by 1 + rate * ((width + height) / (320 + 430 dip) - 1)
     * of the panel the layout is loaded into.
     */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double s = 1 + scaleRate * ((values.width + values.height) / (750.0 * values.scale) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> w = a.vw;
            w.setLeft((int) Math.round(w.getLeft() * s));
            w.setTop((int) Math.round(w.getTop() * s));
            if (w.getObject().getLayoutParams().width >= 0) w.setWidth((int) Math.round(w.getWidth() * s));
            if (w.getObject().getLayoutParams().height >= 0) w.setHeight((int) Math.round(w.getHeight() * s));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
            }
        }
    }

    public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        String lname = name.toLowerCase(BA.cul);
        Resources res = ba.context.getResources();
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(res.getIdentifier(lname, "layout", BA.packageName), null);
        if (root.getBackground() != null) parent.setBackground(root.getBackground());
        ArrayList<View> all = new ArrayList<>();
        collect(root, all);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        int eventNameKey = res.getIdentifier("eventname", "id", BA.packageName);
        for (View v : all) {
            if (v.getId() == View.NO_ID) continue;
            String n = res.getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            Object eventName = v.getTag(eventNameKey);
            String event = eventName == null ? n : eventName.toString().toLowerCase(BA.cul);
            Field f = field(ba.target, "_" + n);
            ViewWrapper w;
            if (f != null && !AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                w = new PanelWrapper();
                w.setObject(customView(ba, f, event, v));
            } else {
                w = f != null && ViewWrapper.class.isAssignableFrom(f.getType()) ? (ViewWrapper) f.getType().newInstance() : wrapperFor(v);
                w.setObject(v);
                w.innerInitialize(ba, event, true);
                if (f != null) f.set(ba.target, f.getType().isInstance(w) ? w : AbsObjectWrapper.ConvertToWrapper(f.getType().newInstance(), v));
            }
            views.put(n, new ViewWrapperAndAnchor(w));
        }
        while (root.getChildCount() > 0) {
            View c = root.getChildAt(0);
            root.removeViewAt(0);
            parent.addView(c);
        }
        ViewWrapper<View> p = new ViewWrapper<>();
        p.setObject(parent);
        values = new LayoutValues(p.getWidth(), p.getHeight(), res.getDisplayMetrics().density);
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            // Only the general script runs, where B4A's runtime also runs the script of the
            // variant that fits the screen.
            script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
                    int.class, int.class, float.class).invoke(null, ba, parent, values, new HashMap<>(), views,
                    values.width, values.height, values.scale);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static void collect(ViewGroup g, ArrayList<View> out) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            out.add(c);
            if (c instanceof ViewGroup) collect((ViewGroup) c, out);
        }
    }

    private static Field field(Object target, String name) {
        try {
            return target.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** The wrapper that wires a view's events when no field names its type. */
    private static ViewWrapper wrapperFor(View v) {
        if (v instanceof EditText) return new EditTextWrapper();
        if (v instanceof CompoundButton) return new CompoundButtonWrapper.CheckBoxWrapper();
        if (v instanceof ListView) return new ListViewWrapper();
        if (v instanceof Spinner) return new SpinnerWrapper();
        if (v instanceof ScrollView) return new ScrollViewWrapper();
        return new ViewWrapper<>();
    }

    /**
     * Puts a base panel in the placeholder's place, then makes the custom view of the field's class on it:
     * _initialize(ba, module, eventName) and _designercreateview(base, label, props).
     */
    private static BALayout customView(BA ba, Field f, String name, View placeholder) throws Exception {
        BALayout base = new BALayout(ba.context);
        base.setId(placeholder.getId());
        base.setTag(placeholder.getTag());
        base.setBackground(placeholder.getBackground());
        ViewGroup g = (ViewGroup) placeholder.getParent();
        int index = g.indexOfChild(placeholder);
        g.removeViewAt(index);
        g.addView(base, index, placeholder.getLayoutParams());
        Object view = f.getType().newInstance();
        f.set(ba.target, view);
        method(view, "_initialize").invoke(view, ba, ba.target, name);
        Method create = method(view, "_designercreateview");
        Class<?> baseType = create.getParameterTypes()[0];
        LabelWrapper label = new LabelWrapper();
        label.setObject(new TextView(ba.context));
        Map props = new Map();
        // The label is a fresh TextView and props stays empty, where B4A's runtime passes a label
        // carrying the designer's text and font and a map of the custom view's designer
        // properties.
        props.Initialize();
        create.invoke(view, AbsObjectWrapper.class.isAssignableFrom(baseType)
                ? AbsObjectWrapper.ConvertToWrapper(baseType.newInstance(), base) : base, label, props);
        return base;
    }

    private static Method method(Object o, String name) {
        for (Method m : o.getClass().getMethods())
            if (m.getName().equals(name)) return m;
        throw new IllegalArgumentException(o.getClass().getName() + " has no " + name);
    }
}
