/*
 * Hands focus from a container view to the first GridViewCore among its direct children.
 * ContainerKeyListener uses gridOf for the same lookup.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.view.View;
import android.view.ViewGroup;

import it.giuseppe.salvi.gridview.library.core.gridview.GridViewCore;

/** When the grid's container gets the focus it hands it to the grid, so the keys move its selection. */
public class ContainerFocusListener implements View.OnFocusChangeListener {
	public ContainerFocusListener(PhotoGridView grid) {
	}

	/** The grid among the container's children, or null. */
	static GridViewCore gridOf(View container) {
		// The cast throws ClassCastException if the container is not a ViewGroup. Only direct
		// children are searched, and the first match wins.
		ViewGroup group = (ViewGroup) container;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof GridViewCore) {
				return (GridViewCore) group.getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		GridViewCore grid = gridOf(v);
		if (hasFocus && grid != null) {
			grid.requestFocus();
		}
	}
}
