// Stand-in for the B4A runtime's BA (not served by any registry): holds a module's target object and its
// sub table, raises events by name (parked Wait For subs first, then SubDelegator.callSub, then the
// `_lowercase` methods by reflection) and converts values the way the generated code expects.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** The BA of the launcher activity: ExitApplication finishes its activity. */
    public static BA mainBA;
    /** Resumable subs parked by Common.WaitFor: {BA, event, ResumableSub, sender filter}. */
    private static final ArrayList<Object[]> waits = new ArrayList<>();

    public Context context;
    public Activity activity;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public Object target;
    private Exception lastException;

    public BA(Context context, Object target, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.target = target;
        applicationContext = (Application) context.getApplicationContext();
        packageName = context.getPackageName();
        if (activity != null) mainBA = this;
    }

    public BA(BA parent, Object target, HashMap<String, Method> subs, String className) {
        if (parent != null) {
            context = parent.context;
            activity = parent.activity;
            processBA = parent.processBA != null ? parent.processBA : parent;
        }
        this.target = target;
        this.htSubs = subs;
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null) htSubs = new HashMap<>();
        for (Method m : cls.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(Locale.ROOT), m);
    }

    public boolean subExists(String event) {
        return htSubs != null && htSubs.containsKey("_" + event.toLowerCase(Locale.ROOT));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        // throwErrorIfMissing and allowDuringPause are ignored in this stub, so a missing sub
        // gives null, unlike B4A's runtime, which throws for a missing sub when
        // throwErrorIfMissing is set.
        String name = event.toLowerCase(Locale.ROOT);
        if (params == null) params = new Object[0];
        senderHolder.set(sender);
        ResumableSub rs = takeWait(this, name, sender);
        try {
            if (rs != null) {
                rs.resume(this, params);
                return null;
            }
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(name.toUpperCase(Locale.ROOT), sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get("_" + name);
            return m == null ? null : m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        new Handler(Looper.getMainLooper()).post(() -> raiseEvent(sender, event, params));
    }

    /** Parks a resumable sub until `event` (from `filter`, if not null) is raised on ba. */
    public static void parkWait(BA ba, String event, ResumableSub rs, Object filter) {
        synchronized (waits) {
            waits.add(new Object[] {ba, event.toLowerCase(Locale.ROOT), rs, filter});
        }
    }

    /** The BA where some sub waits for `event` from `sender`, or null. */
    public static BA findWaiting(String event, Object sender) {
        synchronized (waits) {
            for (Object[] w : waits)
                if (w[1].equals(event) && w[3] == sender) return (BA) w[0];
        }
        return null;
    }

    private static ResumableSub takeWait(BA ba, String event, Object sender) {
        synchronized (waits) {
            for (Iterator<Object[]> it = waits.iterator(); it.hasNext();) {
                Object[] w = it.next();
                if (w[0] == ba && w[1].equals(event) && (w[3] == null || w[3] == sender)) {
                    it.remove();
                    return (ResumableSub) w[2];
                }
            }
        }
        return null;
    }

    private static RuntimeException asRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Kept on the process BA, so that every module's BA reads the same one. */
    public void setLastException(Exception e) {
        (processBA == null ? this : processBA).lastException = e;
    }

    public Exception getLastException() {
        return (processBA == null ? this : processBA).lastException;
    }

    /** The code runs compiled, never in B4A's rapid-debug shell. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return String.valueOf((long) value);
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    /** Index of the first value equal to test (numbers by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (String.valueOf(test).equals(String.valueOf(v))) return i;
        }
        return -1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T getEnumFromString(Class<T> cls, String name) {
        return (T) Enum.valueOf((Class) cls, name);
    }

    /** "[Field=value, ...]" over the public instance fields of a B4X Type. */
    public static String TypeToString(Object type, boolean flag) {
        StringBuilder sb = new StringBuilder("[");
        try {
            for (Field f : type.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (sb.length() > 1) sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(type)));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return sb.append(']').toString();
    }

    /** A generated resumable sub: `resume` runs its state machine from `state`. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** Implemented by generated classes: dispatches a sub by its upper-cased name. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** Read-only indexed view (Map.Keys). */
    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }
}
