// Stand-in for the B4A runtime's Panel wrapper (not served by any registry): a BALayout, whose children
// sit at absolute places.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewGroupWrapper<BALayout> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
}
