/*
 * Gives the TEXT_*_INSIDE and TEXT_*_OUTSIDE GravityEnum constants the names callers pass as a
 * caption position.
 */
package it.giuseppe.salvi.gridview.library.core.enums;

/** Where a cell shows its caption: above or below the image, or over its top, centre or bottom. */
public class TextPositionEnum {
	/**
	 * These are the same instances as in GravityEnum, so == comparisons match.
	 */
	public static final GravityEnum Text_Top_OutSide = GravityEnum.TEXT_TOP_OUTSIDE;
	public static final GravityEnum Text_Top_Inside = GravityEnum.TEXT_TOP_INSIDE;
	public static final GravityEnum Text_Center_Inside = GravityEnum.TEXT_CENTER_INSIDE;
	public static final GravityEnum Text_Bottom_Inside = GravityEnum.TEXT_BOTTOM_INSIDE;
	public static final GravityEnum Text_Bottom_OutSide = GravityEnum.TEXT_BOTTOM_OUTSIDE;
}
