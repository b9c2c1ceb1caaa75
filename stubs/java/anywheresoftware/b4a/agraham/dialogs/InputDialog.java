// Stand-in for agraham's Dialogs library InputDialog (not served by any registry): a modal AlertDialog
// with one text field (id android.R.id.edit).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
    private String input = "";

    /** Modal: returns once the dialog is closed; getInput then holds the text typed. */
    public void Show(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon) {
        EditText edit = new EditText(ba.context);
        edit.setId(android.R.id.edit);
        edit.setText(input);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.activity != null ? ba.activity : ba.context)
                .setMessage(message).setTitle(title).setView(edit);
        if (icon != null) b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        if (positive.length() > 0) b.setPositiveButton(positive, null);
        if (cancel.length() > 0) b.setNeutralButton(cancel, null);
        if (negative.length() > 0) b.setNegativeButton(negative, null);
        Common.showModal(b.create());
        // The text is kept whichever button closed the dialog, and Show returns nothing, unlike
        // the Dialogs library, whose Show returns the DialogResponse of the button pressed.
        input = edit.getText().toString();
    }

    public String getInput() {
        return input;
    }
}
