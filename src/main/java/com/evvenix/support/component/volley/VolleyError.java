/*
 * The app's own error type, separate from Volley's. NetClient turns every failure into one of
 * these, with a string code and message.
 */
package com.evvenix.support.component.volley;

/**
 * A failed request: the api's error code and message, or a network failure (code "-1").
 */
public class VolleyError extends Exception {
    public static final String NETWORK_ERROR_CODE = "-1";

    private final String mErrorCode;
    private final String mErrorMsg;

    public VolleyError(String errorCode, String errorMsg) {
        // The exception message joins both parts, as in "1001: msg".
        super(errorCode + ": " + errorMsg);
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public String getmErrorCode() {
        return mErrorCode;
    }

    public String getmErrorMsg() {
        return mErrorMsg;
    }
}
