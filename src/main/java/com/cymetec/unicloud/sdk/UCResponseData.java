package com.cymetec.unicloud.sdk;

import org.json.JSONObject;

/**
 * Outcome of one request: whether it succeeded, whether the package is kept for a retry, and the
 * error or the server's answer.
 */
public class UCResponseData {
    /**
     * Both factories leave the flags false; the caller sets them.
     */
    private boolean wasSuccess = false;
    private boolean willRetry = false;
    private String error;
    private String jsonResponse;

    /**
     * The server's Result: its message is kept as the error text, used when the code is not 200.
     */
    static UCResponseData fromJson(JSONObject json, String jsonString) {
        UCResponseData responseData = new UCResponseData();
        responseData.jsonResponse = jsonString;
        if (json != null) {
            // A missing message leaves error null. The message is kept even for a 200 answer, so
            // read WasSuccess first.
            responseData.error = json.optString("message", null);
        }
        return responseData;
    }

    static UCResponseData fromError(String error) {
        UCResponseData responseData = new UCResponseData();
        responseData.error = error;
        return responseData;
    }

    void setWasSuccess(boolean wasSuccess) {
        this.wasSuccess = wasSuccess;
    }

    void setWillRetry(boolean willRetry) {
        this.willRetry = willRetry;
    }

    public boolean WasSuccess() {
        return wasSuccess;
    }

    public boolean WillRetry() {
        return willRetry;
    }

    public String GetError() {
        return error;
    }

    @Override
    public String toString() {
        // Includes the whole answer text.
        return String.format("[success:%s willRetry:%s error:%s json:%s]", wasSuccess, willRetry, error, jsonResponse);
    }
}
