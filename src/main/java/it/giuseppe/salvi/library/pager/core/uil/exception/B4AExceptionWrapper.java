/*
 * Passes the reason straight to Exception, so getMessage returns it unchanged.
 */
package it.giuseppe.salvi.library.pager.core.uil.exception;

/** The checked exception that the library throws to a B4A app, with the reason as its message. */
public class B4AExceptionWrapper extends Exception {
	public B4AExceptionWrapper(String message) {
		super(message);
	}
}
