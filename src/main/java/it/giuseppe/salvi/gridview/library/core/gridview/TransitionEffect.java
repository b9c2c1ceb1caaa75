/*
 * Integer effect codes read by TransitionHelper's switch. DURATION is not final, so changing it
 * affects every later animation of every grid.
 */
package it.giuseppe.salvi.gridview.library.core.gridview;

/** The effect codes of the TransitionEffect property, and the length of one item's animation. */
public class TransitionEffect {
	/**
	 * STANDARD turns animation off. Codes 1 to 16 each select a case in TransitionHelper.animate,
	 * and any other code animates nothing.
	 */
	public static final int STANDARD = 0;
	public static final int GROW = 1;
	public static final int CARDS = 2;
	public static final int CURL = 3;
	public static final int WAVE = 4;
	public static final int FLIP = 5;
	public static final int FLY = 6;
	public static final int REVERSE_FLY = 7;
	public static final int HELIX = 8;
	public static final int FAN = 9;
	public static final int TILT = 10;
	public static final int ZIPPER = 11;
	public static final int FADE = 12;
	public static final int TWIRL = 13;
	public static final int SLIDE_IN = 14;
	public static final int REVERSE_TWIRL = 15;
	public static final int PUZZLE = 16;

	/** Milliseconds. */
	public static int DURATION = 600;
}
