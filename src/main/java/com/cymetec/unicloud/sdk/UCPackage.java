/*
 * Holds one queued activity as its kind, path, user agent, log suffix and parameter map, and is
 * serialized into the package queue file.
 */
package com.cymetec.unicloud.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * One tracked activity waiting in the package queue; its parameters are what UCUtils.ToTransportData
 * turns into the data sent.
 */
public class UCPackage implements Serializable {
    /**
     * Same value as GPPackage's serialVersionUID.
     */
    private static final long serialVersionUID = -35935556512024097L;

    private UCActivityKind activityKind = UCActivityKind.UNKNOWN;
    private String path;
    private String userAgent;
    private String suffix;
    private Map<String, String> parameters;

    public void SetActivityKind(UCActivityKind activityKind) {
        this.activityKind = activityKind;
    }

    public UCActivityKind GetActivityKind() {
        return activityKind;
    }

    public void SetPath(String path) {
        this.path = path;
    }

    public void SetUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void SetSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void SetParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Map<String, String> GetParameters() {
        return parameters;
    }

    /**
     * The suffix is appended as it is: an event with token abc gives "Tracked event 'abc'", and a
     * session, whose suffix is empty, gives just "Tracked session".
     */
    public String getSuccessMessage() {
        return String.format("Tracked %s%s", activityKind, suffix);
    }

    public String getFailureMessage() {
        return String.format("Failed to track %s%s", activityKind, suffix);
    }

    @Override
    public String toString() {
        // For the same event this gives "event 'abc' /event".
        return String.format("%s%s %s", activityKind, suffix, path);
    }
}
