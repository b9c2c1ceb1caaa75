/*
 * Pairs each placement with an android.view.Gravity int, read through getValue.
 */
package it.giuseppe.salvi.gridview.library.core.enums;

import android.view.Gravity;

/**
 * Gravities of the grid and of its captions. The value is an android.view.Gravity int; the TEXT_*
 * positions select where a cell puts its caption.
 */
public enum GravityEnum {
	NO_GRAVITY(Gravity.NO_GRAVITY),
	TOP_INSIDE(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
	CENTER_INSIDE(Gravity.CENTER),
	BOTTOM_INSIDE(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
	TEXT_LEFT(Gravity.LEFT),
	TEXT_CENTER(Gravity.CENTER),
	TEXT_RIGHT(Gravity.RIGHT),
	TEXT_TOP_OUTSIDE(Gravity.TOP),
	/**
	 * Several constants share one int, so getValue cannot tell TEXT_TOP_OUTSIDE from
	 * TEXT_TOP_INSIDE. Compare the constants themselves instead.
	 */
	TEXT_TOP_INSIDE(Gravity.TOP),
	TEXT_CENTER_INSIDE(Gravity.CENTER),
	TEXT_BOTTOM_INSIDE(Gravity.BOTTOM),
	TEXT_BOTTOM_OUTSIDE(Gravity.BOTTOM);

	private int value;

	GravityEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Enum constants are singletons, so setValue changes the value for every user in the process.
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
