/*
 * Sends every key event on a container to its child grid, which it finds with
 * ContainerFocusListener.gridOf.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.view.KeyEvent;
import android.view.View;

import it.giuseppe.salvi.gridview.library.core.gridview.GridViewCore;

/** Keys that reach the grid's container go to the grid (arrows move the selection, Enter clicks it). */
public class ContainerKeyListener implements View.OnKeyListener {
	public ContainerKeyListener(PhotoGridView grid) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		GridViewCore grid = ContainerFocusListener.gridOf(v);
		// With no grid it returns false, so the container handles the key itself.
		return grid != null && grid.dispatchKeyEvent(event);
	}
}
