/*
 * Re-exports all eight constants of Android's ImageView.ScaleType under their own names; each
 * field is the same enum constant, so == comparisons against either class agree.
 */
package it.giuseppe.salvi.gridview.library.core.imageview.scaletype;

import android.widget.ImageView.ScaleType;

/** The ScaleType values the ScaleType property takes. */
public class PhotoScaleTypes {
	/**
	 * MATRIX draws the image through the view's image matrix, and it is the only type here under
	 * which a matrix set on the view takes effect.
	 */
	public static final ScaleType MATRIX = ScaleType.MATRIX;
	public static final ScaleType FIT_XY = ScaleType.FIT_XY;
	public static final ScaleType FIT_START = ScaleType.FIT_START;
	public static final ScaleType FIT_CENTER = ScaleType.FIT_CENTER;
	public static final ScaleType FIT_END = ScaleType.FIT_END;
	public static final ScaleType CENTER = ScaleType.CENTER;
	public static final ScaleType CENTER_CROP = ScaleType.CENTER_CROP;
	public static final ScaleType CENTER_INSIDE = ScaleType.CENTER_INSIDE;
}
