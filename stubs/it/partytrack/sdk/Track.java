package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the PartyTrack ad tracker SDK: each call is logged with its values.
 */
public class Track {

	public static void start(Context context, int appId, String appKey) {
		Log.i("Track", "start " + appId + " " + appKey);
	}

	public static void event(String name) {
		Log.i("Track", "event " + name);
	}

	public static void payment(String item, float price, String currency, int quantity) {
		Log.i("Track", "payment " + item + " " + price + " " + currency + " " + quantity);
	}
}
