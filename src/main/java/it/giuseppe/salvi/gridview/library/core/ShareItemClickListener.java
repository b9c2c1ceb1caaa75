/*
 * Turns a tap on a share icon into an event that carries the icon's position and the matching
 * share-item string.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.view.View;
import android.view.ViewGroup;

/** A tap on a share icon of the action bar raises ShareItemClick (Position As Int, App As String). */
public class ShareItemClickListener implements View.OnClickListener {
	private final PhotoGridView grid;

	public ShareItemClickListener(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		// The icon's index among its siblings is used as the array index, so the icons' order must
		// match getShareItems.
		int position = ((ViewGroup) v.getParent()).indexOfChild(v);
		PhotoGridView.getBA(grid).raiseEventFromUI(grid.getObject(), PhotoGridView.getEventPrefix(grid) + "_shareitemclick", position,
				PhotoGridView.getShareItems(grid)[position]);
	}
}
