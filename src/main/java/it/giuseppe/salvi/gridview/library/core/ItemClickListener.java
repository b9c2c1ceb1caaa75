/*
 * Each tap stores the position as the grid's selection. It then raises the prefixed event, with
 * the adapter's item at that position as the value.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.view.View;
import android.widget.AdapterView;

/** A tap on an item raises ItemClick (Position As Int, Value As Object) and selects it. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private final PhotoGridView grid;

	public ItemClickListener(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection is set first, so the event handler already sees it.
		PhotoGridView.setSelectedIndex(grid, position);
		PhotoGridView.getBA(grid).raiseEventFromUI(grid.getObject(), PhotoGridView.getEventPrefix(grid) + "_itemclick", position,
				PhotoGridView.getAdapter(grid).getItem(position));
	}
}
