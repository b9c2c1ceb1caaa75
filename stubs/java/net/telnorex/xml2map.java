// Stand-in for the B4X Xml2Map library class (not served by any registry): turns an XML document
// into nested maps with Android's XmlPullParser. Element names keep their prefix ("ds:Signature");
// a text-only element gives its text ("" when empty), an element with children a java.util.Map of
// them, a repeated name a java.util.List; attributes go into a Map under "Attributes" (with the
// element's text under "Text" when it has no children). A document cut short is a parse error.
package net.telnorex;

import android.util.Xml;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class xml2map {
    public String _initialize(BA ba) {
        return "";
    }

    public Map _parse(String xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        p.setInput(new StringReader(xml));
        ArrayDeque<LinkedHashMap<String, Object>> maps = new ArrayDeque<>();
        ArrayDeque<StringBuilder> texts = new ArrayDeque<>();
        maps.push(new LinkedHashMap<>());
        texts.push(new StringBuilder());
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG) {
                LinkedHashMap<String, Object> m = new LinkedHashMap<>();
                if (p.getAttributeCount() > 0) {
                    LinkedHashMap<String, Object> attrs = new LinkedHashMap<>();
                    for (int i = 0; i < p.getAttributeCount(); i++) attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
                    m.put("Attributes", attrs);
                }
                maps.push(m);
                texts.push(new StringBuilder());
            } else if (e == XmlPullParser.TEXT) {
                texts.peek().append(p.getText());
            } else if (e == XmlPullParser.END_TAG) {
                LinkedHashMap<String, Object> m = maps.pop();
                String text = texts.pop().toString().trim();
                Object value = m;
                if (m.isEmpty()) value = text;
                else if (m.size() == 1 && m.containsKey("Attributes")) m.put("Text", text);
                add(maps.peek(), p.getName(), value);
            }
        }
        if (maps.size() > 1) throw new XmlPullParserException("document ends with elements still open", p, null);
        return AbsObjectWrapper.ConvertToWrapper(new Map(), maps.pop());
    }

    @SuppressWarnings("unchecked")
    private static void add(LinkedHashMap<String, Object> parent, String name, Object value) {
        Object old = parent.get(name);
        if (old == null) parent.put(name, value);
        else if (old instanceof ArrayList) ((ArrayList<Object>) old).add(value);
        else {
            ArrayList<Object> list = new ArrayList<>();
            list.add(old);
            list.add(value);
            parent.put(name, list);
        }
    }
}
