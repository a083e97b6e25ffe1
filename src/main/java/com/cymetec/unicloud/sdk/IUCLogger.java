/*
 * Logging contract with six levels, each carrying its android.util.Log priority value, and one
 * method per level that takes a message plus format arguments. The level can be set or read either
 * as a LogLevel or as a string.
 */
package com.cymetec.unicloud.sdk;

public interface IUCLogger {

	public static enum LogLevel {
		// Log levels have the same weight as Android's
		VERBOSE(android.util.Log.VERBOSE),	// 2
		DEBUG(android.util.Log.DEBUG),  	// 3
		INFO(android.util.Log.INFO),    	// 4
		WARN(android.util.Log.WARN),    	// 5
		ERROR(android.util.Log.ERROR),  	// 6
		ASSERT(android.util.Log.ASSERT);	// 7

		int androidLogLevel;

		private LogLevel(int androidLogLevel) {
			this.androidLogLevel = androidLogLevel;
		}
		/**
		 * Gives the android.util.Log constant, so levels order as Android's do, from VERBOSE
		 * lowest to ASSERT highest.
		 */
		public int getLogLevel() {
			return this.androidLogLevel;
		}
	}

	public void SetLogLevel(LogLevel newLogLevel);

	public void SetLogLevelString(String newLogLevelString);

	public LogLevel GetLogLevel();

	public String GetLogLevelString();

	public void Verbose(String message, Object... formatArgs);

	public void Debug(String message, Object... formatArgs);

	public void Info(String message, Object... formatArgs);

	public void Warn(String message, Object... formatArgs);

	public void Error(String message, Object... formatArgs);

	public void Assert(String message, Object... formatArgs);
}
