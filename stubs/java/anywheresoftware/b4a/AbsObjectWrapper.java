// Stand-in for the B4A runtime's AbsObjectWrapper (not served by any registry): the base of every wrapper,
// holding the wrapped Android/Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts the raw object o (unwrapped if it is itself a wrapper) into wrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W> W ConvertToWrapper(W wrapper, Object o) {
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper) o).getObject();
        ((AbsObjectWrapper) wrapper).setObject(o);
        return wrapper;
    }
}
