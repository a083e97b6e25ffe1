package com.cymetec.unicloud.sdk;

/**
 * Receives the outcome of each tracked package, on the main thread.
 */
public interface UCOnFinishedListener {
	/**
	 * Check WasSuccess and WillRetry before relying on the error text.
	 */
	public void OnFinishTracking(UCResponseData responseData);
}
