package it.giuseppe.salvi.gridview.library.core.utility.bitmap;

import android.graphics.Bitmap;

/** The formats the disk cache can write, as the CompressFormat property shows them. */
public class BitmaCompression {
	public static final Bitmap.CompressFormat Compress_Format_JPG = Bitmap.CompressFormat.JPEG;
	public static final Bitmap.CompressFormat Compress_Format_PNG = Bitmap.CompressFormat.PNG;
}
