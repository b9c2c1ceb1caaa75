/*
 * Suffix test that decides whether a path names an image.
 */
package it.giuseppe.salvi.gridview.library.core.enums;

import java.util.Locale;

/** The image file names the grid shows, by extension in any letter case. */
public class eXtension {
	private static final String[] IMAGES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	public static boolean eXtensions(String path) {
		// Locale.US makes lowercasing the same on every device locale. A null path throws
		// NullPointerException.
		String name = path.toLowerCase(Locale.US);
		for (String ext : IMAGES) {
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
}
