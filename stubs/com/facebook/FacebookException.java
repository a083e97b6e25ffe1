package com.facebook;

/**
 * Stand-in for Facebook SDK 3's FacebookException: the error a session or dialog reports.
 */
public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}
