// Stand-in for the B4A runtime's JSONParser and JSONGenerator (not served by any registry): JSON text to
// and from java.util.Map/List trees through Android's org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        return AbsObjectWrapper.ConvertToWrapper(new Map(), toJava(new JSONTokener(text).nextValue()));
    }

    public List NextArray() throws JSONException {
        return AbsObjectWrapper.ConvertToWrapper(new List(), toJava(new JSONTokener(text).nextValue()));
    }

    private static Object toJava(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, toJava(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(toJava(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    public static class JSONGenerator {
        private java.util.Map<?, ?> map;

        public void Initialize(Map map) {
            this.map = map.getObject();
        }

        public String ToString() throws JSONException {
            return ((JSONObject) toJson(map)).toString();
        }

        private static Object toJson(Object v) throws JSONException {
            if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObject();
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
                    o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return o;
            }
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List<?>) v) a.put(toJson(x));
                return a;
            }
            return v == null ? JSONObject.NULL : v;
        }
    }
}
