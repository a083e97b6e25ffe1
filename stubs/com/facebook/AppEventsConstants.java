package com.facebook;

/**
 * Stand-in for Facebook SDK 3's AppEventsConstants: the event and parameter names the app logs.
 */
public class AppEventsConstants {

	/**
	 * The SDK's own names carry an fb_ prefix, unlike these.
	 */
	public static final String EVENT_NAME_ACTIVATED_APP = "activated_app";
	public static final String EVENT_NAME_ACHIEVED_LEVEL = "achieved_level";
	public static final String EVENT_NAME_PURCHASED = "purchased";
	public static final String EVENT_PARAM_LEVEL = "level";
	public static final String EVENT_PARAM_CURRENCY = "currency";
}
