/*
 * Holds the device's uuid, its enabled flag and its event, session and timing counters, and copies
 * the counters into a UCPackageBuilder for session or event packages. A value of -1 marks one not
 * yet known, which the builder then leaves out.
 */
package com.cymetec.unicloud.sdk;

import java.io.Serializable;
import java.util.Locale;

/**
 * Session counters of the device, saved to the state file after each change.
 */
public class UCState implements Serializable {
    private static final long serialVersionUID = 9039439291143138148L;

    String uuid;
    boolean enabled;
    int eventCount;
    int sessionCount;
    int subsessionCount;
    long sessionLength;
    long timeSpent;
    long lastActivity;
    long createdAt;
    long lastInterval;

    UCState() {
        uuid = UCUtils.createUuid();
        enabled = true;
        eventCount = 0;
        sessionCount = 0;
        // A fresh state starts with both counts at 0 and every time value at -1, so a first
        // package carries the counts but no lengths or times.
        subsessionCount = -1;
        sessionLength = -1;
        timeSpent = -1;
        lastActivity = -1;
        createdAt = -1;
        lastInterval = -1;
    }

    /**
     * Starts the counters of a new session at now.
     */
    void resetSessionAttributes(long now) {
        subsessionCount = 1;
        sessionLength = 0;
        timeSpent = 0;
        lastActivity = now;
        // Both values are unset again for the new session, so the builder sends no creation time
        // and no last interval for it.
        createdAt = -1;
        lastInterval = -1;
    }

    void insertSessionAttributes(UCPackageBuilder builder) {
        insertCounters(builder);
        builder.SetLastInterval(lastInterval);
    }

    void insertEventAttributes(UCPackageBuilder builder) {
        insertCounters(builder);
        builder.SetEventCount(eventCount);
    }

    private void insertCounters(UCPackageBuilder builder) {
        builder.SetUuid(uuid);
        builder.SetSessionCount(sessionCount);
        builder.SetSubsessionCount(subsessionCount);
        builder.SetSessionLength(sessionLength);
        builder.SetTimeSpent(timeSpent);
        builder.SetCreatedAt(createdAt);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "ec:%d sc:%d ssc:%d sl:%d ts:%d la:%d", eventCount, sessionCount,
                subsessionCount, sessionLength, timeSpent, lastActivity);
    }
}
