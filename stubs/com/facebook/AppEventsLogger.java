package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Facebook SDK 3's AppEventsLogger: nothing is sent anywhere, each event is logged
 * as one line under the tag "AppEventsLogger".
 */
public class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";

	private AppEventsLogger() {
	}

	/**
	 * The context is ignored, unlike the SDK's logger.
	 */
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i(TAG, eventName);
	}

	public void logEvent(String eventName, double valueToSum) {
		Log.i(TAG, eventName + " " + valueToSum);
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		Log.i(TAG, eventName + " " + valueToSum + " " + parameters);
	}
}
