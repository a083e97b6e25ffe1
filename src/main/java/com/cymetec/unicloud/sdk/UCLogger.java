/*
 * Implements IUCLogger with android.util.Log under one tag, "UniCloud" unless a tag is given. Each
 * method except Assert prints only when its Android priority is at least the current level's
 * androidLogLevel. For example, with a level whose androidLogLevel is 4, Debug (3) is dropped and
 * Warn (5) prints. Assert ignores the level, so a level set to ASSERT still lets assert messages
 * through. Levels start at DEBUG and can be set from a string; text that does not match a level
 * logs an error and leaves the level unchanged.
 */
package com.cymetec.unicloud.sdk;

import android.util.Log;

import java.util.Locale;

public class UCLogger implements IUCLogger {
    private String LOGGERTAG = "UniCloud";
    private IUCLogger.LogLevel logLevel;

    public UCLogger() {
        SetLogLevel(LogLevel.DEBUG);
    }

    public UCLogger(String tag) {
        LOGGERTAG = tag;
        SetLogLevel(LogLevel.DEBUG);
    }

    @Override
    public void SetLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public LogLevel GetLogLevel() {
        return this.logLevel;
    }

    @Override
    public void SetLogLevelString(String logLevelString) {
        if(logLevelString == null) return ;
        try {
            // Upper-casing with Locale.US makes "debug" parse as DEBUG on any device locale; an
            // unknown name makes valueOf throw, which the catch below turns into an error log.
            LogLevel newLogLevel = LogLevel.valueOf(logLevelString.toUpperCase(Locale.US));
            SetLogLevel(newLogLevel);
        } catch (Exception e) {
            Error("setLogLevelString '%s' failed", logLevelString);
        }
    }

    @Override
    public String GetLogLevelString() {
        return logLevel.toString();
    }

    @Override
    public void Verbose(String message, Object... parameters) {
        // A message prints when the call's own priority is at least the level's androidLogLevel;
        // the format step runs only when it prints.
        if (Log.VERBOSE >= logLevel.androidLogLevel) {
            Log.v(LOGGERTAG, String.format(message, parameters));
        }
    }

    @Override
    public void Debug(String message, Object... parameters) {
        if (Log.DEBUG >= logLevel.androidLogLevel) {
            Log.d(LOGGERTAG, String.format(message, parameters));
        }
    }

    @Override
    public void Info(String message, Object... parameters) {
        if (Log.INFO >= logLevel.androidLogLevel) {
            Log.i(LOGGERTAG, String.format(message, parameters));
        }
    }

    @Override
    public void Warn(String message, Object... parameters) {
        if (Log.WARN >= logLevel.androidLogLevel) {
            Log.w(LOGGERTAG, String.format(message, parameters));
        }
    }

    @Override
    public void Error(String message, Object... parameters) {
        if (Log.ERROR >= logLevel.androidLogLevel) {
            Log.e(LOGGERTAG, String.format(message, parameters));
        }
    }

    @Override
    public void Assert(String message, Object... parameters) {
        // Not filtered, so it prints at every level.
        Log.println(Log.ASSERT, LOGGERTAG, String.format(message, parameters));
    }
}
