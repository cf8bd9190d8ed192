/*
 * Stands in for the Facebook Android SDK (com.facebook.android), which is not to be had: a sign-in
 * dialog that failed to load. The stand-in signs in without a dialog, so it reports none.
 */
package com.facebook.android;

public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
