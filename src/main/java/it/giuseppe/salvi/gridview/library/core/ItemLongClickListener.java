/*
 * Works like ItemClickListener but for long presses: it stores the selection, then raises the
 * prefixed "_itemlongclick" event with the adapter item.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.view.View;
import android.widget.AdapterView;

/** A long press on an item raises ItemLongClick (Position As Int, Value As Object) instead of a click. */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final PhotoGridView grid;

	public ItemLongClickListener(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoGridView.setSelectedIndex(grid, position);
		PhotoGridView.getBA(grid).raiseEventFromUI(grid.getObject(), PhotoGridView.getEventPrefix(grid) + "_itemlongclick", position,
				PhotoGridView.getAdapter(grid).getItem(position));
		// Returning true consumes the long press, so AdapterView does not also deliver an item
		// click.
		return true;
	}
}
