/*
 * Turns the values set on it into a UCPackage whose parameters are a string map. Each build starts
 * from a fresh map of the common device, state and session fields, adds the fields of its own
 * kind, and then sets the path and the log suffix. Unset values are marked by null, empty text or
 * a negative number, and the add helpers skip all three, so a field is either present with a real
 * value or absent. The two validity checks log the reason whenever they return false.
 */
package com.cymetec.unicloud.sdk;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Collects what the handler, the state and the device know about one activity and builds its
 * package; values that are not set are left out of the parameters.
 */
public class UCPackageBuilder {
    private final Context context;
    private final IUCLogger logger;

    private String gameID;
    private String environment;
    private String macShortMd5;
    private String macSha1;
    private String androidID;
    private String fbAttributionID;
    private String userAgent;
    private String clientSdk;
    private String referrer;
    private String uuid;
    private String eventToken;
    /**
     * Null until SetRevenue is called, and IsValidForRevenue rejects it then.
     */
    private Double revenue;
    private Map<String, String> parameters;
    /**
     * -1 means unset: addInt and addLong leave negative values out, while 0 is sent.
     */
    private int eventCount = -1;
    private int sessionCount = -1;
    private int subsessionCount = -1;
    private long sessionLength = -1;
    private long timeSpent = -1;
    private long createdAt = -1;
    private long lastInterval = -1;

    public UCPackageBuilder(Context context) {
        this.context = context;
        this.logger = UCFactory.GetLogger();
    }

    public void SetGameID(String gameID) { this.gameID = gameID; }
    public void SetEnvironment(String environment) { this.environment = environment; }
    public void SetMacShortMd5(String macShortMd5) { this.macShortMd5 = macShortMd5; }
    public void SetMacSha1(String macSha1) { this.macSha1 = macSha1; }
    public void SetAndroidID(String androidID) { this.androidID = androidID; }
    public void SetFbAttributionID(String fbAttributionID) { this.fbAttributionID = fbAttributionID; }
    public void SetUserAgent(String userAgent) { this.userAgent = userAgent; }
    public void SetClientSDK(String clientSdk) { this.clientSdk = clientSdk; }
    public void SetReferrer(String referrer) { this.referrer = referrer; }
    public void SetUuid(String uuid) { this.uuid = uuid; }
    public void SetEventToken(String eventToken) { this.eventToken = eventToken; }
    public void SetRevenue(double revenue) { this.revenue = revenue; }
    public void SetParameters(Map<String, String> parameters) { this.parameters = parameters; }
    public void SetEventCount(int eventCount) { this.eventCount = eventCount; }
    public void SetSessionCount(int sessionCount) { this.sessionCount = sessionCount; }
    public void SetSubsessionCount(int subsessionCount) { this.subsessionCount = subsessionCount; }
    public void SetSessionLength(long sessionLength) { this.sessionLength = sessionLength; }
    public void SetTimeSpent(long timeSpent) { this.timeSpent = timeSpent; }
    public void SetCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public void SetLastInterval(long lastInterval) { this.lastInterval = lastInterval; }

    /**
     * A session carries no event token, so the server sees it as "initialize".
     */
    public UCPackage BuildSessionPackage() {
        // After resetSessionAttributes lastInterval is -1, so the first package of a new session
        // carries no last interval.
        Map<String, String> params = getDefaultParameters();
        addLong(params, UCConstants.Package.K_LAST_INTERVAL, lastInterval);
        addString(params, UCConstants.Package.K_REFERRER, referrer);
        return buildPackage(params, UCActivityKind.SESSION, "/startup", "");
    }

    public UCPackage BuildEventPackage() {
        Map<String, String> params = getDefaultParameters();
        addInt(params, UCConstants.Package.K_EVENT_COUNT, eventCount);
        addString(params, UCConstants.Package.K_EVENT_TOKEN, eventToken);
        return buildPackage(params, UCActivityKind.EVENT, "/event", String.format(" '%s'", eventToken));
    }

    public UCPackage BuildRevenuePackage() {
        Map<String, String> params = getDefaultParameters();
        addInt(params, UCConstants.Package.K_EVENT_COUNT, eventCount);
        addString(params, UCConstants.Package.K_EVENT_TOKEN, eventToken);
        // Locale.US keeps a dot as the separator, and one decimal is kept: 12.34 becomes "12.3",
        // and with token abc the suffix is " (12.3 cent, 'abc')".
        addString(params, UCConstants.Package.K_REVENUE, String.format(Locale.US, "%.1f", revenue));
        return buildPackage(params, UCActivityKind.REVENUE, "/revenue",
                String.format(Locale.US, " (%.1f cent, '%s')", revenue, eventToken));
    }

    /**
     * The "game_time" event, with the times of activation and deactivation in seconds.
     */
    public UCPackage BuildActiveTimePackage(long activateTime, long deactivateTime) {
        Map<String, String> params = getDefaultParameters();
        addInt(params, UCConstants.Package.K_EVENT_COUNT, eventCount);
        addString(params, UCConstants.Package.K_EVENT_TOKEN, eventToken);
        // Integer division drops any fraction of a second; a negative result is left out like any
        // other unset number.
        addLong(params, UCConstantsExtra.ActiveTime.K_ACTIVATE_TIME, activateTime / UCConstants.Time.SECOND);
        addLong(params, UCConstantsExtra.ActiveTime.K_DEACTIVATE_TIME, deactivateTime / UCConstants.Time.SECOND);
        return buildPackage(params, UCActivityKind.EVENT, "/event", String.format(" '%s'", eventToken));
    }

    /**
     * Null and empty tokens both fail here and log the same error.
     */
    public boolean IsValidForEvent() {
        if (eventToken == null || eventToken.isEmpty()) {
            logger.Error("Missing Event Token");
            return false;
        }
        return true;
    }

    /**
     * A revenue needs no event token, but one given must be valid.
     */
    public boolean IsValidForRevenue() {
        if (revenue == null || revenue < 0.0) {
            logger.Error("Invalid amount %s", revenue);
            return false;
        }
        // A null token passes; an empty one goes to IsValidForEvent, which logs and fails. An
        // amount of 0.0 is accepted and -0.5 is not.
        return eventToken == null || IsValidForEvent();
    }

    private Map<String, String> getDefaultParameters() {
        Map<String, String> params = new HashMap<String, String>();
        addString(params, UCConstants.Package.K_APP_TOKEN, gameID);
        addString(params, UCConstants.Package.K_ENVIRONMENT, environment);
        addString(params, UCConstants.Package.K_MAC_SHORT_MD5, macShortMd5);
        addString(params, UCConstants.Package.K_MAC_SHA1, macSha1);
        addString(params, UCConstants.Package.K_ANDROID_ID, androidID);
        addString(params, UCConstants.Package.K_FB_ID, fbAttributionID);
        addString(params, UCConstants.Package.K_ANDROID_UUID, uuid);
        addString(params, UCConstants.Package.K_GPS_AD_ID, UCUtils.GetPlayAdId(context));
        // Null means the tracking setting could not be read, and the field is then left out;
        // otherwise it is "true" or "false".
        Boolean tracking = UCUtils.IsPlayTrackingEnabled(context);
        addString(params, UCConstants.Package.K_TRACKING, tracking == null ? null : String.valueOf(tracking));
        addLong(params, UCConstants.Package.K_CREATED_AT, createdAt);
        addInt(params, UCConstants.Package.K_SESSION_COUNT, sessionCount);
        addInt(params, UCConstants.Package.K_SUBSESSION_COUNT, subsessionCount);
        addLong(params, UCConstants.Package.K_SESSION_LENGTH, sessionLength);
        addLong(params, UCConstants.Package.K_TIME_SPENT, timeSpent);
        // The caller's parameters travel as one JSON string under a single key; an empty map is
        // still sent, as "{}".
        if (parameters != null) {
            params.put(UCConstants.Package.K_PARAMETERS, new Gson().toJson(parameters));
        }
        return params;
    }

    /**
     * The map is stored in the package as passed, not copied; each build gets its own map from
     * getDefaultParameters, so two packages never share one.
     */
    private UCPackage buildPackage(Map<String, String> params, UCActivityKind kind, String path, String suffix) {
        UCPackage pack = new UCPackage();
        pack.SetActivityKind(kind);
        pack.SetPath(path);
        pack.SetUserAgent(userAgent);
        pack.SetSuffix(suffix);
        pack.SetParameters(params);
        return pack;
    }

    /**
     * Null and empty text are both treated as unset.
     */
    private static void addString(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    /**
     * Negative numbers mean unset and are skipped; 0 is kept, so an eventCount of 0 is sent as
     * "0".
     */
    private static void addInt(Map<String, String> params, String key, int value) {
        if (value >= 0) {
            params.put(key, String.valueOf(value));
        }
    }

    private static void addLong(Map<String, String> params, String key, long value) {
        if (value >= 0) {
            params.put(key, String.valueOf(value));
        }
    }
}
