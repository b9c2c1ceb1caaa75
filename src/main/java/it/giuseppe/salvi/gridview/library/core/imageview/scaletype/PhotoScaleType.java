package it.giuseppe.salvi.gridview.library.core.imageview.scaletype;

/**
 * Elenco di tutti i tipi di ScaleType delle foto
 */
public enum PhotoScaleType {
	/**
	 * These names match the constants of ImageView.ScaleType.
	 */
	MATRIX,
	FIT_XY,
	FIT_START,
	FIT_CENTER,
	FIT_END,
	CENTER,
	CENTER_CROP,
	CENTER_INSIDE
}
