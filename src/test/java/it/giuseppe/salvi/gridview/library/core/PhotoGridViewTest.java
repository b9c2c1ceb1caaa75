/*
 * Drives a PhotoGridView inside a Robolectric activity and checks its item list and captions,
 * insertions and removals, click events, the fade on new items, rounded corners and designer
 * properties. Events reach the nested Caller because setUp makes it the BA's event target and
 * registers its subs. Tests fill the grid through fill, which drains the main looper so cells are
 * laid out before anything is asserted.
 */
package it.giuseppe.salvi.gridview.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import it.giuseppe.salvi.gridview.library.core.adapter.PhotoAdapter;
import it.giuseppe.salvi.gridview.library.core.exception.ICOSException;
import it.giuseppe.salvi.gridview.library.core.gridview.TransitionEffect;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridViewTest {
	/** The module a B4A app hands in: its event subs note what they get. */
	public static class Caller {
		/**
		 * Each event appends one string in arrival order; tests compare the whole list or its last
		 * entry.
		 */
		final List<String> events = new ArrayList<>();

		public void _grid_itemclick(int position, Object value) {
			events.add("click " + position + " " + value);
		}

		public void _grid_itemlongclick(int position, Object value) {
			events.add("long " + position + " " + value);
		}

		/**
		 * Only first and total are recorded; the visible count is dropped.
		 */
		public void _grid_scrollchanged(int first, int visible, int total) {
			events.add("scroll " + first + " " + total);
		}
	}

	private static final String ERROR = "assets://ic_error.png", EMPTY = "assets://empty_photo.png", PANEL = "assets://_main_alert_panel.jpg";
	private final Caller caller = new Caller();
	private BA ba;
	private PhotoGridView grid;
	private GridView gridView;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ba = new BA(activity, caller, "caller");
		ba.loadHtSubs(Caller.class);
		grid = new PhotoGridView();
		grid.Initialize(ba, "grid");
		grid.setNumColumns(3);
		// Setting the grid as content view gives it a size, so the GridView lays out children the
		// tests can read.
		activity.setContentView(grid.getObject());
		gridView = (GridView) grid.getObject().getChildAt(0);
	}

	@After
	public void tearDown() {
		grid.ClearMemoryCache();
		grid.setTextVisible(false);
		grid.setSetNoEffect(true);
		grid.setTransitionDuration(600);
		grid.DestroyEngine();
	}

	private void fill(String... uris) {
		grid.SetArrayList(new ArrayList<>(Arrays.asList(uris)));
		// Drains posted main-thread work so the list change and the layout finish before the
		// caller inspects children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> items() {
		List<String> items = new ArrayList<>();
		// Reads back through the grid's own list rather than its views, so items scrolled out of
		// sight are included.
		for (int i = 0; i < grid.getLength(); i++) {
			items.add(grid.GetItem(i));
		}
		return items;
	}

	/**
	 * Depth-first: returns the cell itself if it is a TextView, else the first TextView among its
	 * descendants, or null if there is none.
	 */
	private static TextView caption(View cell) {
		if (cell instanceof TextView) {
			return (TextView) cell;
		}
		if (cell instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) cell).getChildCount(); i++) {
				TextView found = caption(((ViewGroup) cell).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private List<String> shownCaptions() {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < gridView.getChildCount(); i++) {
			shown.add(caption(gridView.getChildAt(i)).getText().toString());
		}
		return shown;
	}

	@Test
	public void fillsFromAssetsAndFromAListWithCaptionsInOrder() {
		grid.ShowFromAssets(File.getDirAssets(), true);
		List<String> fromAssets = items();
		List<String> sorted = new ArrayList<>(fromAssets);
		Collections.sort(sorted);
		// The listing must already be sorted: sorting a copy leaves it unchanged.
		assertEquals(sorted, fromAssets);
		assertTrue(fromAssets.containsAll(Arrays.asList(PANEL, EMPTY, ERROR)));
		// Font and sound assets must be left out of the image list.
		assertTrue(fromAssets.stream().noneMatch(uri -> uri.endsWith(".ttf") || uri.endsWith(".mp3")));
		assertEquals(fromAssets, PhotoGridView.GetImageListFromAssets(File.getDirAssets(), true));

		List<String> uris = new ArrayList<>(), captions = new ArrayList<>();
		for (int i = 0; i < 30; i++) {
			uris.add(i % 2 == 0 ? ERROR : EMPTY);
			captions.add("photo " + i);
			// Captions are queued before the list is set; fill then pairs caption i with item i.
			grid.SetText("photo " + i);
		}
		grid.setTextVisible(true);
		fill(uris.toArray(new String[0]));
		assertEquals(uris, items());
		// The captions of the laid-out cells must be the first ones queued, in order.
		assertEquals(captions.subList(0, gridView.getChildCount()), shownCaptions());
		// Scrolled down, the recycled cells show the captions of their new positions.
		gridView.setSelection(27);
		shadowOf(Looper.getMainLooper()).idle();
		int first = gridView.getFirstVisiblePosition();
		// Proves the list really scrolled, so the next check covers recycled cells.
		assertTrue(first > 0);
		assertEquals(captions.subList(first, first + gridView.getChildCount()), shownCaptions());
	}

	@Test
	public void addsAndRemovesAtAPositionKeepingCaptionsWithTheirImages() {
		grid.SetText("error");
		grid.SetText("empty");
		grid.setTextVisible(true);
		fill(ERROR, EMPTY);
		// Traced: [ERROR, EMPTY] becomes [ERROR, PANEL, EMPTY]; SetText2 names index 1 "panel";
		// removing index 0 leaves [PANEL, EMPTY] with captions "panel" and "empty".
		grid.AddImageAt(1, File.getDirAssets(), "_main_alert_panel.jpg");
		grid.SetText2(1, "panel");
		grid.setRemoveAt(0);
		// Drains the looper so the views reflect the insert and removal before captions are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(PANEL, EMPTY), items());
		assertEquals(Arrays.asList("panel", "empty"), shownCaptions());
	}

	@Test
	public void itemClickAndLongClickRaiseTheCallersSubsWithThePosition() {
		fill(ERROR, EMPTY, PANEL);
		gridView.performItemClick(gridView.getChildAt(1), 1, 1);
		View cell = gridView.getChildAt(2);
		long now = SystemClock.uptimeMillis();
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		// A down event with no matching up: held past the long-press timeout, it raises a long
		// click rather than a click.
		gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two seconds is well past the long-press timeout, so the long click has fired by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("click 1 " + EMPTY, "long 2 " + PANEL), caller.events);
	}

	@Test
	public void transitionEffectAnimatesANewlyShownItemAndScrollChangedIsRaised() {
		String[] uris = new String[30];
		Arrays.fill(uris, ERROR);
		fill(uris);
		grid.setPauseOnFling(true); // the rebuilt scroll listener still raises ScrollChanged
		grid.setTransitionEffect(TransitionEffect.FADE);
		// Ten seconds keeps the fade running while the alphas below are checked.
		grid.setTransitionDuration(10000);
		int shown = gridView.getChildCount();
		long now = SystemClock.uptimeMillis();
		float x = gridView.getWidth() / 2f;
		gridView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, gridView.getHeight() - 10, 0));
		// Ten moves of 30 px drag the finger 300 px upward from near the bottom, scrolling the
		// list far enough to show new rows.
		for (int step = 1; step <= 10; step++) {
			gridView.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, gridView.getHeight() - 10 - step * 30, 0));
		}
		int last = gridView.getLastVisiblePosition();
		// A position at or beyond the first child count was not on screen before the drag.
		assertTrue(last >= shown);
		View newItem = gridView.getChildAt(last - gridView.getFirstVisiblePosition());
		assertTrue(newItem.getAlpha() < 1);
		// The top cell is not mid-fade, unlike the newly shown one.
		assertEquals(1f, gridView.getChildAt(0).getAlpha(), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(1f, newItem.getAlpha(), 0f);
		// The last event is a scroll carrying the current first position and the total of 30.
		assertEquals("scroll " + gridView.getFirstVisiblePosition() + " 30", caller.events.get(caller.events.size() - 1));
	}

	@Test
	public void roundingShowsTheLoadedImageWithRoundedCorners() throws InterruptedException {
		grid.setSetNoEffect(false);
		grid.setSetCornerRadius(20);
		fill(ERROR);
		// The cell is the holder itself; its _mImageView is where the loaded bitmap lands.
		ImageView image = ((PhotoAdapter.PhotoGridViewHolder) gridView.getChildAt(0))._mImageView;
		Bitmap shown = null;
		// Polls up to 500 times at 20 ms, about ten seconds, until the center pixel holds the
		// expected value, since loading finishes off the main thread.
		for (int i = 0; i < 500 && (shown == null || shown.getPixel(32, 32) != 0xFFC62828); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		}
		assertEquals(0xFFC62828, shown.getPixel(32, 32));
		// Both corner pixels are fully transparent, the area the 20 px radius cuts away.
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		assertEquals(0, Color.alpha(shown.getPixel(63, 63)));

		// An app without the error and loading assets still gets its grid.
		Application app = BA.applicationContext;
		// An empty AssetManager means no asset can be opened while the grid fills.
		BA.applicationContext = new Application() {
			@Override
			public AssetManager getAssets() {
				return new AssetManager();
			}
		};
		try {
			fill(EMPTY);
		} finally {
			// Restored in finally so later tests get the real context even if fill throws.
			BA.applicationContext = app;
		}
		assertEquals(1, gridView.getChildCount());
	}

	@Test
	public void designerTakesATransparentTextBackground() {
		Map props = new Map();
		props.Initialize();
		// Text-valued designer keys get an empty string; the flag keys below get false.
		for (String key : "Gravity NumColumns StretchMode Transition ChoiceMode CompressFormat TextPosition TextTypeFace TextStyle".split(" ")) {
			props.Put(key, "");
		}
		for (String key : ("Friction ShouldOnlyAnimateFling ShouldOnlyAnimateNewItems SmoothScrollbarEnabled ScrollingCacheEnabled AnimationCacheEnabled "
				+ "SimulateGridWithList ProgressBarIndeterminate ProgressBarVisible DrawSelectorOnTop NoEffect RoundedBitmap").split(" ")) {
			props.Put(key, false);
		}
		Object[] values = {"CacheInMemory", true, "CacheOnDisk", true, "TextVisible", true, "ColumnWidth", 100, "HorizontalSpacing", 0, "VerticalSpacing", 0,
				"CompressQuality", 100, "TextLines", 1, "TextSize", 14, "TextColor", Color.WHITE, "TextBackGroundColor", Color.TRANSPARENT};
		for (int i = 0; i < values.length; i += 2) {
			props.Put(values[i], values[i + 1]);
		}
		PanelWrapper base = new PanelWrapper();
		base.Initialize(ba, "");
		// Gives the base panel a parent before DesignerCreateView runs.
		new FrameLayout(ba.context).addView(base.getObject());
		PhotoGridView designed = new PhotoGridView();
		designed._initialize(ba, null, "grid");
		designed.DesignerCreateView(base, null, props);
		// Color.TRANSPARENT is 0, which comes back as eight hex digits: "#00000000".
		assertEquals("#00000000", designed.getTextBackGroundColor());
	}

	@Test(expected = ICOSException.class)
	public void textGravityOtherThanLeftCenterOrRightThrows() throws ICOSException {
		// Gravity.TOP is neither left, center nor right, so this setter throws ICOSException.
		grid.setTextGravity(Gravity.TOP);
	}
}
