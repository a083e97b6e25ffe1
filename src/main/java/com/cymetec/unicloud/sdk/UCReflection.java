/*
 * Calls Google Play services through reflection at run time. Any failure, from a missing class to
 * a call that throws, becomes a null or false answer rather than an exception reaching the caller.
 */
package com.cymetec.unicloud.sdk;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reaches Google Play services by reflection, so the SDK runs on devices and builds without them;
 * where they are missing the answers are null or false.
 */
public class UCReflection {

    static String getPlayAdId(Context context) {
        try {
            Object info = getAdvertisingInfo(context);
            return (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Throwable t) {
            return null;
        }
    }

    static Boolean isPlayTrackingEnabled(Context context) {
        try {
            Object info = getAdvertisingInfo(context);
            Boolean limited = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
            // The service reports whether ad tracking is limited, so the answer is inverted: a
            // limited value of true gives false.
            return !limited;
        } catch (Throwable t) {
            return null;
        }
    }

    static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            Class<?> util = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            Method available = util.getMethod("isGooglePlayServicesAvailable", Context.class);
            // 0 is ConnectionResult.SUCCESS
            return (Integer) available.invoke(null, context) == 0;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Throws when the class or the call fails; each caller catches that.
     */
    private static Object getAdvertisingInfo(Context context) throws Exception {
        Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        return client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
    }
}
