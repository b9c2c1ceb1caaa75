/*
 * Checked exception that carries only a message.
 */
package it.giuseppe.salvi.gridview.library.core.exception;

/** Thrown for a value the grid does not accept. */
public class ICOSException extends Exception {
	public ICOSException(String message) {
		super(message);
	}
}
