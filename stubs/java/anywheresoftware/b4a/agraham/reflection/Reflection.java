// Stand-in for agraham's Reflection library (not served by any registry): java.lang.reflect calls on
// Target or on a named class.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** types: class names of the parameters (null: none). */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types)
            throws Exception {
        Class<?>[] params = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < params.length; i++) params[i] = Class.forName(types[i]);
        return Class.forName(className).getMethod(method, params).invoke(null, args);
    }
}
