/*
 * Keeps the code and the message apart, and also joins them into the exception message. For
 * example, code 5 with "timeout" gives "5: timeout".
 */
package com.vivo.mobilead.http;

/** A failed request: the ad SDK's error code and message. */
public class RequestException extends Exception {

    private final int errorCode;
    private final String errorMessage;

    public RequestException(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
