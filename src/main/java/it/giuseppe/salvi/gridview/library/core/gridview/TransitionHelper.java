/*
 * Installed as each grid's own scroll listener. On every onScroll it compares the visible range
 * with the range from the previous call, animates newly shown children, stores the new range and
 * time, and then forwards the callback. onScrollStateChanged records dragging or flinging before
 * forwarding. GridViewCore sets effect and listener per grid.
 */
package it.giuseppe.salvi.gridview.library.core.gridview;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.HashSet;

/**
 * Animates the items a scroll brings into view with the grid's transition effect, then hands every
 * scroll callback on to the listener the grid was given. The settings are shared by all grids.
 */
public class TransitionHelper implements AbsListView.OnScrollListener {
	/** Animate each position only the first time it is shown. */
	public static boolean mOnlyAnimateNewItems;
	/** Animate only while the grid flings, not while it is dragged. */
	public static boolean mOnlyAnimateOnFling;
	/** Items per second above which nothing is animated; 0 means no limit. */
	public static int mMaxVelocity;
	/** A whole row gets the same animation, as a list row would. */
	public static boolean mSimulateGridWithList;

	int effect = TransitionEffect.STANDARD;
	AbsListView.OnScrollListener listener;
	/**
	 * Positions already animated; it is checked only while mOnlyAnimateNewItems is on.
	 */
	private final HashSet<Integer> animated = new HashSet<Integer>();
	/**
	 * -1 means there is no range yet, after construction or reset, so the next onScroll only
	 * records one.
	 */
	private int first = -1, last = -1;
	private boolean scrolling, fling;
	private long time;

	/**
	 * GridViewCore calls this on a new adapter or when the mode changes.
	 */
	void reset() {
		animated.clear();
		first = last = -1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrolling = state != SCROLL_STATE_IDLE;
		fling = state == SCROLL_STATE_FLING;
		if (listener != null) {
			listener.onScrollStateChanged(view, state);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		int lastVisible = firstVisible + visibleCount - 1;
		long now = System.currentTimeMillis();
		// Velocity is positions moved per second since the previous call. For example, moving from
		// 10 to 40 in 200 ms gives 30 * 1000 / 200 = 150, which is too fast when mMaxVelocity is
		// 100. Equal times count as slow, which also avoids dividing by zero.
		boolean slow = mMaxVelocity <= 0 || now == time
				|| Math.abs(firstVisible - first) * 1000L / (now - time) <= mMaxVelocity;
		if (first != -1 && scrolling && (fling || !mOnlyAnimateOnFling) && slow && effect != TransitionEffect.STANDARD) {
			// Positions above the old first entered at the top and get direction -1. The child
			// index is counted from firstVisible.
			for (int position = firstVisible; position < first; position++) {
				animate(view, position - firstVisible, position, -1);
			}
			// Starting past the old last skips children that were already visible. These entered
			// at the bottom and get direction 1.
			for (int position = Math.max(last + 1, firstVisible); position <= lastVisible; position++) {
				animate(view, position - firstVisible, position, 1);
			}
		}
		// The range is stored even when nothing animated, so the next call compares against it.
		first = firstVisible;
		last = lastVisible;
		time = now;
		if (listener != null) {
			listener.onScroll(view, firstVisible, visibleCount, totalCount);
		}
	}

	private void animate(AbsListView grid, int index, int position, int direction) {
		View item = grid.getChildAt(index);
		// add returns false for a position seen before, so that position is skipped; a missing
		// child is skipped too.
		if (item == null || (mOnlyAnimateNewItems && !animated.add(position))) {
			return;
		}
		if (mSimulateGridWithList && grid instanceof GridView) {
			// Converts the position to a row index so that parity-based effects treat a whole row
			// alike: with 3 columns, position 7 becomes row 2.
			position /= Math.max(1, ((GridView) grid).getNumColumns());
		}
		int width = item.getWidth(), height = item.getHeight();
		// Cancelling first keeps a running animation from overwriting the start state set below.
		// Pivots are reset because CARDS, CURL and FAN move them.
		item.animate().cancel();
		item.setPivotX(width / 2f);
		item.setPivotY(height / 2f);
		switch (effect) {
		case TransitionEffect.GROW:
			item.setScaleX(0.01f);
			item.setScaleY(0.01f);
			break;
		case TransitionEffect.CARDS:
			item.setPivotY(direction > 0 ? 0 : height);
			item.setRotationX(90 * direction);
			break;
		case TransitionEffect.CURL:
			item.setPivotX(0);
			item.setRotationY(90);
			break;
		case TransitionEffect.WAVE:
			item.setTranslationX(-width);
			break;
		case TransitionEffect.FLIP:
			item.setRotationX(-180 * direction);
			break;
		case TransitionEffect.FLY:
		case TransitionEffect.REVERSE_FLY:
			int away = effect == TransitionEffect.FLY ? direction : -direction;
			item.setTranslationY(height * away);
			item.setRotationX(-135 * away);
			break;
		case TransitionEffect.HELIX:
			item.setRotationY(180);
			break;
		case TransitionEffect.FAN:
			item.setPivotX(0);
			item.setPivotY(0);
			item.setRotation(70 * direction);
			break;
		case TransitionEffect.TILT:
			item.setScaleX(0.7f);
			item.setScaleY(0.7f);
			item.setTranslationY(height / 2f * direction);
			break;
		case TransitionEffect.ZIPPER:
			item.setTranslationX(position % 2 == 0 ? -width : width);
			break;
		case TransitionEffect.FADE:
			item.setAlpha(0);
			break;
		case TransitionEffect.TWIRL:
		case TransitionEffect.REVERSE_TWIRL:
			int turn = effect == TransitionEffect.TWIRL ? 1 : -1;
			item.setRotationX(90 * turn * direction);
			item.setRotationY(90 * turn);
			item.setAlpha(0);
			break;
		case TransitionEffect.SLIDE_IN:
			item.setTranslationY(height * direction);
			break;
		case TransitionEffect.PUZZLE:
			item.setTranslationX(position % 2 == 0 ? -width : width);
			// position / 2 % 2 changes every two positions: 0 and 1 come from above, 2 and 3 from
			// below.
			item.setTranslationY(position / 2 % 2 == 0 ? -height : height);
			item.setAlpha(0);
			break;
		default:
			return;
		}
		// Every effect ends at identity: full alpha, scale 1, and no rotation or translation.
		item.animate().setDuration(TransitionEffect.DURATION).alpha(1).scaleX(1).scaleY(1).rotation(0)
				.rotationX(0).rotationY(0).translationX(0).translationY(0).start();
	}
}
