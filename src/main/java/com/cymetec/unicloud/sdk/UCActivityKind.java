package com.cymetec.unicloud.sdk;

import java.util.Locale;

/**
 * Kind of a tracked package.
 */
public enum UCActivityKind {
    UNKNOWN, SESSION, EVENT, REVENUE;

    /**
     * Matches the name in any case; anything else is UNKNOWN.
     */
    public static UCActivityKind fromString(String string) {
        // A null string matches no name and gives UNKNOWN.
        for (UCActivityKind kind : values()) {
            if (kind.name().equalsIgnoreCase(string)) {
                return kind;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Locale.US keeps "session" intact where the default locale would lower-case "I"
        // differently.
        return name().toLowerCase(Locale.US);
    }
}
