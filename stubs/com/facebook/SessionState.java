package com.facebook;

/**
 * Stand-in for Facebook SDK 3's SessionState: the states the stand-in Session goes through.
 */
public enum SessionState {
	CREATED,
	/**
	 * The SDK's CREATED_TOKEN_LOADED state is not here.
	 */
	OPENING,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED,
}
