// Stand-in for the B4A runtime's B4AClass (not served by any registry): ImplB4AClass is the base of the
// generated class modules; `ba` is the instance's own BA.
package anywheresoftware.b4a;

public interface B4AClass {
    class ImplB4AClass {
        public BA ba;

        public BA getActivityBA() {
            return ba.processBA != null ? ba.processBA : ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
