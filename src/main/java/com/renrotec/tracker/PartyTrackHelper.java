/*
 * Forwards app events and purchases to the Track SDK through static methods. onCreate must run
 * first: it stores the context and calls Track.start with a fixed numeric id and key. The other
 * methods log their arguments and pass them on unchanged.
 */
package com.renrotec.tracker;

import android.content.Context;
import android.util.Log;

import it.partytrack.sdk.Track;

public class PartyTrackHelper {
    private static Context context = null;

    public static void onCreate(Context context) {
        Log.d("PartyTrackHelper", "Init");
        PartyTrackHelper.context = context;
        Track.start(PartyTrackHelper.context, 9461, "YOUR_PARTYTRACK_APP_KEY");
        Log.d("PartyTrackHelper", "Init2");
    }

    public static void trackEvent(String event) {
        Log.d("PartyTrackHelper trackEvent:", event);
        Track.event(event);
    }

    public static void trackPurchaseEvent(String productIdentifier, float price, String priceCurrencyCode, int quantity) {
        Log.d("PartyTrackHelper trackPurchaseEvent:", productIdentifier + "+" + price + "+" + priceCurrencyCode + "+" + quantity);
        // Arguments are forwarded unchanged, for example ("gem_pack", 0.99f, "USD", 1).
        Track.payment(productIdentifier, price, priceCurrencyCode, quantity);
    }
}
