package com.facebook.android;

/**
 * Stand-in for the old Facebook SDK's dialog error, which no registry serves.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
