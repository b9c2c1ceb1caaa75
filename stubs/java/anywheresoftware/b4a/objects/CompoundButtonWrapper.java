// Stand-in for the B4A runtime's CompoundButton wrappers (not served by any registry): CheckBoxWrapper is
// an android CheckBox; <event>_CheckedChange(checked) is raised when it is checked or unchecked.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_checkedchange"))
            getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEventFromUI(b, eventName + "_checkedchange", checked));
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
            if (!keepOldObject) setObject(new CheckBox(ba.context));
            super.innerInitialize(ba, eventName, true);
        }
    }
}
