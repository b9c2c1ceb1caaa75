/*
 * Re-exports GridView constants under the names the grid's properties use.
 */
package it.giuseppe.salvi.gridview.library.core.enums;

import android.widget.GridView;

/** GridView's column count and stretch-mode constants, as the StretchMode property shows them. */
public class StretchModeEnum {
	/**
	 * AUTO_FIT is a column-count value for setNumColumns; the other four are stretch modes.
	 */
	public static final int AUTO_FIT = GridView.AUTO_FIT;
	public static final int NO_STRETCH = GridView.NO_STRETCH;
	public static final int STRETCH_SPACING = GridView.STRETCH_SPACING;
	public static final int STRETCH_COLUMN_WIDTH = GridView.STRETCH_COLUMN_WIDTH;
	public static final int STRETCH_SPACING_UNIFORM = GridView.STRETCH_SPACING_UNIFORM;
}
