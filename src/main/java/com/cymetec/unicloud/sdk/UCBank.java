package com.cymetec.unicloud.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 
 * Store/Retrieve install referrer from SharedPreferences<br>
 * <ul>
 * 	<li>onReceive stores the install referrer of an intent</li>
 * 	<li>getReferrer reads the stored install referrer</li>
 * </ul>
 *
 */
public class UCBank {

	/**
	 * onReceive - stores the referrer extra of the intent
	 * @param context
	 * @param intent
	 */
	static void onReceive(Context context, Intent intent) {
    	// May be null when the intent has no referrer extra.
    	String ref = intent.getStringExtra(UCConstants.REFERRER);

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        // On Android, putString with a null value removes the key, so a missing extra clears any
        // earlier referrer.
        editor.putString(UCConstants.PREF_REFERRER_KEY, ref);
        // commit writes synchronously, so getReferrer sees the value as soon as this returns.
        editor.commit();
	}

	
	/**
	 * getReferrer
	 * @param context
	 * @return String value if exist, otherwise null 
	 */
    static String getReferrer(Context context) {
        try {
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(context);
            // Null means no referrer has been stored yet.
            return prefs.getString(UCConstants.PREF_REFERRER_KEY, null);
        } catch (Exception ex) {
            // Any failure is logged and reported as null rather than thrown to the caller.
            UCFactory.GetLogger().Error("getting referrer failure: %s", ex.getMessage());
        }

        return null;
    }
}
