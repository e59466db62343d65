/*
 * Carries a numeric request failure code, plus a fixed message for code 0 only; any other code
 * leaves the message null.
 */
package com.vivo.unionsdk.http;

import app.crypto.StringDecryptor;

public class RequestError {
    private int errorCode = -1;
    private String message;

    public RequestError(int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == 0) {
            this.message = StringDecryptor.decrypt2(new byte[]{}, 188);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }
}
