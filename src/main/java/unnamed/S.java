package unnamed;

import android.view.View;
import android.view.ViewGroup;

import it.giuseppe.salvi.gridview.library.core.PhotoGridView;

/** A tap on a share icon of the action bar raises ShareItemClick (Position As Int, App As String). */
public class S implements View.OnClickListener {
	private final PhotoGridView grid;

	public S(PhotoGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		int position = ((ViewGroup) v.getParent()).indexOfChild(v);
		PhotoGridView.getBA(grid).raiseEventFromUI(grid.getObject(), PhotoGridView.getEventPrefix(grid) + "_shareitemclick", position,
				PhotoGridView.getShareItems(grid)[position]);
	}
}
