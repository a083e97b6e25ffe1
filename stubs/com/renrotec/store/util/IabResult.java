package com.renrotec.store.util;

/**
 * Stand-in for Google Play in-app billing: the outcome of a billing operation, a Play response
 * code (0 is success) or one of the helper's own negative codes, with a message.
 */
public class IabResult {
	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		// Kept as given; Google's IabResult appends the response description to the message.
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
