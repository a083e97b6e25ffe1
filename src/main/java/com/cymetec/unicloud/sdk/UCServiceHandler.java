/*
 * Forwards the app's SDK calls to the UCService singleton, which holds the SDK handler. Either
 * constructor starts a background HandlerThread and stores the activity in the static
 * trackedActivity that UCService reads. It then starts the service, passing the launch parameters
 * as intent extras. Until the service has handled that intent, UCService.Instance() is null. The
 * forwarding methods catch the resulting NullPointerException and log it, while onResume is queued
 * on the thread and re-posted until UCService.isReady() is true.
 */
package com.cymetec.unicloud.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UCServiceHandler extends HandlerThread {
    /**
     * Static and shared by all instances, so the last constructor call wins; UCService passes it
     * to launchApp.
     */
    static Activity trackedActivity;
    private InternalHandler internalHandler;
    private IUCLogger logger;

    private static final class InternalHandler extends Handler {
        static final int RESUME = 10010;
        private final WeakReference<UCServiceHandler> handlerReference;

        protected InternalHandler(Looper looper, UCServiceHandler handler) {
            super(looper);
            handlerReference = new WeakReference<UCServiceHandler>(handler);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            UCServiceHandler handler = handlerReference.get();
            // The handler holds this object weakly and drops messages once it has been collected.
            if (handler == null) return;
            switch (message.arg1) {
                case RESUME:
                    Activity activity = (Activity)message.obj;
                    handler._resumeInternal(activity);
                    break;
            }
        }
    }

    /**
     * Initialize UniCloud SDK core mechanism
     *
     * @param activity Activity that handles UniCloud SDK
     * @param launchParam Map of parameters for Launch
     */
    public UCServiceHandler(Activity activity, Map<String, String> launchParam) {
        super("UniCloud", Process.THREAD_PRIORITY_BACKGROUND); // Make all updates at background.

        // Starts the thread and creates internalHandler, which onResume needs before any resume
        // can be posted.
        _initialize();

        trackedActivity = activity;

        HashMap<String, String> params = new HashMap<String, String>();
        // putAll throws NullPointerException on a null map, so launchParam must not be null; the
        // copy into a HashMap gives the intent a Serializable extra.
        params.putAll(launchParam);

        Intent intent = new Intent(activity, UCService.class);
        intent.putExtra("launchParams", params);
        activity.startService(intent);
    }

    /**
     * Initialize UniCloud SDK core mechanism by UniCloud parameters
     *
     * @param activity Activity that handles UniCloud SDK
     * @param appToken Token of your app
     * @param environment Environment of your app
     * @param logLevel Log level for your app
     * @param launchParam Map of parameters for Launch
     */
    public UCServiceHandler(Activity activity, String appToken, String environment, String logLevel, Map<String, String> launchParam) {
        super("UniCloud", Process.THREAD_PRIORITY_BACKGROUND); // Make all updates at background.

        _initialize();

        trackedActivity = activity;

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(launchParam);

        Intent intent = new Intent(activity, UCService.class);
        // UCService takes the explicit-parameter path only when all three of these extras are
        // present; otherwise it launches with the launch parameters alone.
        intent.putExtra("appToken", appToken);
        intent.putExtra("environment", environment);
        intent.putExtra("logLevel", logLevel);
        intent.putExtra("launchParams", params);
        activity.startService(intent);
    }

    void onResume(Activity activity) {
        // A null activity is ignored; otherwise the resume runs later on this handler thread, not
        // on the caller's thread.
        if (activity != null) {
            Message m = Message.obtain();
            m.arg1 = InternalHandler.RESUME;
            m.obj = activity;
            internalHandler.sendMessage(m);
        }
    }

    void onPause(Activity activity, Map<String, String> parameters) {
        if (activity != null) {
            try {
                // Instance() is null until UCService handles its start intent, so a
                // NullPointerException here means the service is not up yet; the call is logged
                // and dropped.
                UCService.Instance().OnPause(activity, parameters);
            } catch (NullPointerException e) {
                if (logger != null)
                    logger.Error("UniCloud service not found");
            }
        }
    }

    Boolean isEnabled() {
        // Stays false when the service is missing, so callers see the SDK as disabled rather than
        // getting an exception.
        Boolean isEnabled = false;
        try {
            isEnabled = UCService.Instance().IsEnabled();
        } catch (NullPointerException e) {
            if (logger != null)
                logger.Error("UniCloud service not found");
        }

        return isEnabled;
    }

    void setEnabled(boolean enabled) {
        try {
            UCService.Instance().SetEnabled(enabled);
        } catch (NullPointerException e) {
            if (logger != null)
                logger.Error("UniCloud service not found");
        }
    }

    void trackEvent(String event, Map<String, String> param) {
        try {
            UCService.Instance().TrackEvent(event, param);
        } catch (NullPointerException e) {
            if (logger != null)
                logger.Error("UniCloud service not found");
        }
    }

    void trackRevenue(double amount, String eventToken, Map<String, String> param) {
        try {
            UCService.Instance().TrackRevenue(amount, eventToken, param);
        } catch (NullPointerException e) {
            if (logger != null)
                logger.Error("UniCloud service not found");
        }
    }

    void setOnFinishedListener(UCOnFinishedListener listener) {
        try {
            UCService.Instance().SetOnFinishedListener(listener);
        } catch (NullPointerException e) {
            if (logger != null)
                logger.Error("UniCloud service not found");
        }
    }

    void _initialize() {
        // setDaemon has to come before start, and start has to come before getLooper, which
        // returns null for a thread not yet started.
        setDaemon(true);
        start();
        logger = UCFactory.GetLogger();
        internalHandler = new InternalHandler(getLooper(), this);
    }

    // Re-posts the resume until the service is ready.
    private void _resumeInternal(Activity activity) {
        // The re-post has no delay, so the thread keeps cycling this message until
        // UCService.launchApp sets isReady; only then does OnResume reach the service.
        if(!UCService.isReady())
            this.onResume(activity);
        else
            UCService.Instance().OnResume(activity);
    }

    String getAppToken() {
        // Returns null when the service has not started yet.
        return UCService.Instance() != null ? UCService.Instance().getAppToken() : null;
    }

    Context getAppContext() {
        return UCService.Instance() != null ? UCService.Instance().getAppContext() : null;
    }
}
