/*
 * A checked exception that carries a numeric code beside the message, so callers can branch on the
 * kind of failure. The second constructor also keeps the underlying cause.
 */
package com.vivo.secboxsdk;

/** A SecBox failure with its error code (-1 empty input, -20 bad packet, -21 wrong packet type, -25 cipher failed, ...). */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
