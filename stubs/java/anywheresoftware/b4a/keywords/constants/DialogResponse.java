// Stand-in for the B4A runtime's DialogResponse keyword (not served by any registry): the result of a
// dialog closed through its cancel (neutral) button or without a choice.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
