package com.cymetec.gameportal.sdk;

import java.io.Serializable;

/**
 * Session state saved by the old GamePortal SDK; UCBackComp converts it into UCState.
 */
public class GPState implements Serializable {
    /**
     * Must keep this value and the field names and types, or the old saved state no longer loads.
     */
    private static final long serialVersionUID = 9039439291143138148L;

    public String uuid;
    public boolean enabled;
    public int eventCount;
    public int sessionCount;
    public int subsessionCount;
    public long sessionLength;
    public long timeSpent;
    public long lastActivity;
    public long createdAt;
    public long lastInterval;
}
