package unnamed;

import android.app.AlertDialog;

import it.giuseppe.salvi.gridview.library.core.PhotoGridView;

/** Closes the alert panel if it is still on screen. */
public class Code implements Runnable {
	private final PhotoGridView grid;

	public Code(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		AlertDialog dialog = PhotoGridView.getDialog(grid);
		if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow()) {
			dialog.dismiss();
		}
	}
}
