/*
 * Setup and test meet through the view tree: onCreate adds the grid as the content view's first
 * child, and run digs the GridView out from there to click it and read back the log.
 */
package it.giuseppe.salvi.gridview.library.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The library's short example, run under Robolectric: an activity shows the grid filled from a few
 * assets, a tap on an item logs its ItemClick, and a PNG of the screen is written to
 * &lt;buildDir&gt;/photogrid-example.png. Run: mvn -q -B test -Dtest=PhotoGridExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridExample {
	/** An activity as a B4A app writes it: the grid raises the grid_ItemClick sub below. */
	public static class Main extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			BA ba = new BA(this, this, "main");
			// Registers Main's subs so the grid, initialized below with the "grid" prefix, can
			// raise _grid_itemclick on this activity.
			ba.loadHtSubs(Main.class);
			PhotoGridView grid = new PhotoGridView();
			grid.Initialize(ba, "grid");
			grid.setNumColumns(2);
			grid.setVerticalSpacing(8);
			// SetText follows each AddImage, so the captions pair with the images in order.
			for (String name : new String[] {"_main_alert_panel.jpg", "empty_photo.png", "ic_error.png"}) {
				grid.AddImage(File.getDirAssets(), name);
				grid.SetText(name);
			}
			grid.setTextVisible(true);
			grid.AddThisView();
		}

		public void _grid_itemclick(int position, Object value) {
			Common.LogImpl("1", "ItemClick " + position + ": " + value, 0);
		}
	}

	@Test
	public void run() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Up to 50 rounds of 20 ms, about one second, with the main looper drained after each so
		// loaded images reach their views.
		for (int i = 0; i < 50; i++) { // the images load on the loader's threads
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ViewGroup content = main.findViewById(android.R.id.content);
		// The GridView is the first child of the grid's panel, which is itself the first child of
		// the content frame.
		GridView grid = (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Clicks position 1 with id 1; the sub then logs "ItemClick 1: " followed by that item's
		// value.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) {
			System.out.println(item.msg);
		}
		View screen = main.getWindow().getDecorView();
		// Needs a laid-out window, since createBitmap rejects a zero width or height.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Falls back to "target" when no buildDir property is given.
		String path = System.getProperty("buildDir", "target") + "/photogrid-example.png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + path);
	}
}
