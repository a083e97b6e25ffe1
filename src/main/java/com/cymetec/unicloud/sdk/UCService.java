package com.cymetec.unicloud.sdk;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides a separate thread for all UniCloud activities.
 */

public class UCService extends IntentService {

    /**
     * Set to true only after launchApp has built the handler; UCServiceHandler polls it through
     * isReady().
     */
    boolean isReady = false;
    /**
     * The most recent instance whose intent was handled; all public calls go through it, not
     * through this.
     */
    static UCService me;
    UCHandler ucHandler;
    IUCLogger logger;

    public UCService() {
        super(UCService.class.getName());
    }

    public static UCService Instance() {
        return me;

    }

    static boolean isReady() {
        return me != null && me.isReady;
    }

    /**
     * Runs on the IntentService worker thread and marks the service not ready until the handler
     * has been rebuilt.
     */
    protected void onHandleIntent(Intent intent) {
        me = this;
        me.isReady = false;
        me.logger = UCFactory.GetLogger();
        me.logger.Assert("SDK VERSION '%s'", "SP5 5.3.2");
        Map<String, String> launchParams = null;

        // launchParams may stay null when the intent has no such extra; launchApp receives the
        // null unchanged.
        if (intent.hasExtra("launchParams")) {
            launchParams = (HashMap<String, String>)intent.getSerializableExtra("launchParams");
        }

        // All three extras must be present to use the explicit overload; if any one is missing,
        // all three are ignored.
        if (intent.hasExtra("appToken") &&
            intent.hasExtra("environment") &&
            intent.hasExtra("logLevel"))
        {
            launchApp(UCServiceHandler.trackedActivity,
                    intent.getStringExtra("appToken"),
                    intent.getStringExtra("environment"),
                    intent.getStringExtra("logLevel"),
                    launchParams);
        }
        else
        {
            launchApp(UCServiceHandler.trackedActivity,
                launchParams);
        }
    }

    /**
     * Create UniCloud SDK handler without explicit app token, environment and log level
     *
     * @param activity Activity object that holds this UniCloud handler
     * @param launchParams Map of parameters for launch
     */
    void launchApp(Activity activity, Map<String, String> launchParams)
    {
        me.ucHandler = new UCHandler(activity, launchParams);
        me.isReady = true;
    }

    /**
     * Create UniCloud SDK handler with the given parameters
     *
     * @param activity Activity object that holds this UniCloud handler
     * @param appToken token of your app
     * @param environment environment of your app
     * @param logLevel log level for your app
     * @param launchParams Map of parameters for launch
     */
    void launchApp(Activity activity, String appToken, String environment, String logLevel, Map<String, String> launchParams)
    {
        me.ucHandler = new UCHandler(activity,
                appToken,
                environment,
                logLevel,
                launchParams);
        me.isReady = true;
    }

    /**
     * Checks if SDK is enabled or not.
     * @return isEnabled true if UniCloud SDK is enabled, false if disabled
     */
    Boolean IsEnabled()
    {
        // Returns false both when the SDK is disabled and when no handler exists, so callers
        // cannot tell the two apart.
        Boolean isEnabled = false;
        try {
            isEnabled = me.ucHandler.IsEnabled();
        } catch (NullPointerException e) {
            if (me.logger != null)
                me.logger.Error("UniCloud handler not found");
        }

        return isEnabled;
    }

    /**
     * Enable or disable UniCloud SDK
     * @param enabled set true if you want to enable SDK
     */
    void SetEnabled(boolean enabled)
    {
        try {
            // This reads the instance field rather than me.ucHandler, so it can differ from the
            // handler used by the other calls.
            ucHandler.SetEnabled(enabled);
        } catch (NullPointerException e) {
            if (me.logger != null)
                me.logger.Error("UniCloud handler not found");
        }
    }

    /**
     * Call this function when application entered to the background
     */
    void OnPause(Activity activity, Map<String, String> parameters) {
        try {
            me.logger.Debug("onPause");
            me.ucHandler.OnPause(parameters);
        } catch (NullPointerException e) {
            if (me.logger != null)
                me.logger.Error("UniCloud handler not found");
        }
    }

    /**
     * Call this function when application brought to the foreground
     *
     * @param activity Activity that you define the UniCloudHandler in it.
     */
    void OnResume(Activity activity)
    {
        // A resume that arrives before any launch builds a handler with no launch parameters.
        if (me.ucHandler == null)
            me.ucHandler = new UCHandler(activity,null);
        me.logger = UCFactory.GetLogger();

        me.ucHandler.OnResume();
    }

    /**
     * Track revenue
     * @param revenue Revenue amount
     * @param eventToken Event token
     * @param param Parameter map
     */
    void TrackRevenue(double revenue, String eventToken, Map<String, String> param) {
        try {
            me.ucHandler.TrackRevenue(revenue, eventToken, param);
        } catch (NullPointerException e) {
            if (me.logger != null)
                me.logger.Error("UniCloud handler not found");
        }
    }

    /**
     * Track events
     *
     * @param event Event token
     * @param param Parameter map
     */
    void TrackEvent(String event, Map<String, String> param) {
        try {
            me.ucHandler.TrackEvent(event, param);
        } catch (NullPointerException e) {
            if (me.logger != null)
                me.logger.Error("UniCloud handler not found");
        }
    }

    /**
     * Sets a callback for response data. Method will be called
     * on the completion of a request.
     *
     * @param listener reference to {@link UCOnFinishedListener} that receives the response data.
     */
    void SetOnFinishedListener(UCOnFinishedListener listener) {
        try {
            me.ucHandler.SetOnFinishedListener(listener);
        } catch (NullPointerException e) {
            if (me.logger != null)
                me.logger.Error("UniCloud handler not found");
        }
    }

    /**
     * Get App Token
     */
    String getAppToken () {
        // Returns null until a handler exists.
        return me.ucHandler != null ? me.ucHandler.getAppToken() : null;
    }

    Context getAppContext () {
        return me.ucHandler != null ? me.ucHandler.getAppContext() : null;
    }
}
