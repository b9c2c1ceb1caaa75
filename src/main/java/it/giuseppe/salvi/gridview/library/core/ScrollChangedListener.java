/*
 * Reduces the grid's onScroll callbacks to changes of the first visible position, which it keeps
 * in first.
 */
package it.giuseppe.salvi.gridview.library.core;

import android.widget.AbsListView;

/**
 * Raises ScrollChanged (FirstVisibleItem As Int, VisibleItemCount As Int, TotalItemCount As Int)
 * each time the first visible item changes.
 */
public class ScrollChangedListener implements AbsListView.OnScrollListener {
	private final PhotoGridView grid;
	/**
	 * Starts at 0, so callbacks while the grid is still at its top raise nothing.
	 */
	private int first;

	public ScrollChangedListener(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scrolls that keep the same first visible position raise no event.
		if (firstVisibleItem != first) {
			first = firstVisibleItem;
			PhotoGridView.getBA(grid).raiseEventFromUI(grid.getObject(), PhotoGridView.getEventPrefix(grid) + "_scrollchanged",
					firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
