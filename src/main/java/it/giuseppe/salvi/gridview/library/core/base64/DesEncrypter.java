/*
 * One-constant enum whose decrypt always returns the same reference it receives, so callers get
 * their input back.
 */
package it.giuseppe.salvi.gridview.library.core.base64;

/**
 * The decoder of the alert panel's text. The text stays encoded (house rule: hidden strings are not
 * decoded), so decrypt hands back its argument as it is.
 */
public enum DesEncrypter {
	SALVI_GIUSEPPE;

	public String decrypt(String text) {
		return text;
	}
}
