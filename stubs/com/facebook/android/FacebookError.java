package com.facebook.android;

/**
 * Stand-in for the old Facebook SDK's API error, which no registry serves.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
