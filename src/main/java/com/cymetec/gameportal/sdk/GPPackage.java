package com.cymetec.gameportal.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * A package queued by the old GamePortal SDK; UCBackComp converts it into UCPackage.
 */
public class GPPackage implements Serializable {
    /**
     * Must keep this value: queue files the old SDK saved are read into this class, and Java
     * serialization refuses a stream with a different UID.
     */
    private static final long serialVersionUID = -35935556512024097L;

    /**
     * Names match UCActivityKind's, which the conversion relies on.
     */
    public enum ActivityKind {
        UNKNOWN, SESSION, EVENT, REVENUE
    }

    private ActivityKind activityKind = ActivityKind.UNKNOWN;
    private String path;
    private String userAgent;
    private String suffix;
    private Map<String, String> parameters;

    public ActivityKind GetActivityKind() {
        return activityKind;
    }

    public String GetPath() {
        return path;
    }

    public String GetUserAgent() {
        return userAgent;
    }

    public String GetSuffix() {
        return suffix;
    }

    public Map<String, String> GetParameters() {
        return parameters;
    }
}
