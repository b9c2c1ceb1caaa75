/*
 * A GridView whose own scroll listener is always its TransitionHelper. Listeners set from outside
 * are chained behind it. A new adapter or a change of mode clears its record of shown items.
 */
package it.giuseppe.salvi.gridview.library.core.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/** A GridView that animates the items a scroll shows with a transition effect (TransitionHelper). */
public class GridViewCore extends GridView {
	private final TransitionHelper helper = new TransitionHelper();

	public GridViewCore(Context context) {
		super(context);
		// The call goes to super because the override below would only store the helper as its own
		// forwarded listener.
		super.setOnScrollListener(helper);
	}

	public GridViewCore(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(helper);
	}

	/** The listener gets every scroll callback after the transition has run. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		helper.listener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The reset happens before the new adapter is set, so its items animate from a fresh
		// state.
		helper.reset();
		super.setAdapter(adapter);
	}

	/** One of the TransitionEffect codes. */
	public void setTransitionEffect(int effect) {
		helper.effect = effect;
	}

	public void setShouldOnlyAnimateNewItems(boolean only) {
		TransitionHelper.mOnlyAnimateNewItems = only;
		helper.reset();
	}
}
