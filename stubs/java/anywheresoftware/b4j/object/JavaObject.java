// Stand-in for the JavaObject library (not served by any registry): calls any public method of the wrapped
// object, or static methods of a class, by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) {
        setObject(ba.activity != null ? ba.activity : ba.context);
    }

    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
    }

    /** The public method with this name whose parameters take args (static when a class is wrapped). */
    public Object RunMethod(String method, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        Object o = getObject();
        boolean isClass = o instanceof Class;
        for (Method m : (isClass ? (Class<?>) o : o.getClass()).getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != args.length
                    || isClass != Modifier.isStatic(m.getModifiers())) continue;
            Class<?>[] types = m.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < args.length && fits; i++)
                fits = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i]);
            if (fits) return m.invoke(isClass ? null : o, args);
        }
        throw new NoSuchMethodException(method);
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == char.class) return Character.class;
        return c == short.class ? Short.class : Byte.class;
    }
}
