/*
 * Runnable that dismisses the grid's current alert dialog, which it gets from
 * PhotoGridView.getDialog.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.app.AlertDialog;

/** Closes the alert panel if it is still on screen. */
public class DismissDialogTask implements Runnable {
	private final PhotoGridView grid;

	public DismissDialogTask(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		AlertDialog dialog = PhotoGridView.getDialog(grid);
		// A null, hidden or detached dialog is left alone, so run does nothing.
		if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow()) {
			dialog.dismiss();
		}
	}
}
