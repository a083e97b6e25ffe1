package com.cymetec.unicloud.sdk;

import android.content.Context;

import com.cymetec.unicloud.define.AuthorizeManager;
import com.cymetec.unicloud.define.UCTransport;

/**
 * Hands out the SDK's shared logger, its time intervals, package handlers and transporters.
 */
public class UCFactory {

    /**
     * Created on first use and then shared by every caller.
     */
    private static IUCLogger logger = null;

    public static IUCLogger GetLogger() {
        if (logger == null) {
            logger = new UCLogger();
        }
        return logger;
    }

    /**
     * In milliseconds, like the UCConstants.Time values it returns.
     */
    public static long GetTimerInterval() {
        return UCConstants.Time.MINUTE;
    }

    public static long GetSessionInterval() {
        return UCConstants.Time.THIRTY_MINUTES;
    }

    public static long GetSubsessionInterval() {
        return UCConstants.Time.SECOND;
    }

    /**
     * Each call builds a new handler, which reads the queue files again.
     */
    public static IUCPackageHandler GetPackageHandler(UCHandler ucHandler, Context context, boolean dropOffline) {
        return new UCPackageHandler(ucHandler, context, dropOffline);
    }

    /**
     * A transporter for the running app's token, on the host settings Server holds now.
     */
    public static UCTransport GetTransporter() {
        // Each call builds a new transporter and reads the Server settings as they are at that
        // moment.
        return new UCTransport(UCInternalAPI.getAppToken());
    }

    /**
     * With reset, the stored key is cleared first, so the new transporter fetches another one.
     */
    public static UCTransport GetTransporter(boolean reset) {
        if (reset) {
            AuthorizeManager.reset();
        }
        return GetTransporter();
    }
}
