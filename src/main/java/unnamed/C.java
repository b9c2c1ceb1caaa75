package unnamed;

import android.view.KeyEvent;
import android.view.View;

import it.giuseppe.salvi.gridview.library.core.PhotoGridView;
import it.giuseppe.salvi.gridview.library.core.gridview.GridViewCore;

/** Keys that reach the grid's container go to the grid (arrows move the selection, Enter clicks it). */
public class C implements View.OnKeyListener {
	public C(PhotoGridView grid) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		GridViewCore grid = B.gridOf(v);
		return grid != null && grid.dispatchKeyEvent(event);
	}
}
