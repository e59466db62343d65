/*
 * Holds an ad-load failure's code, message, request id and ad id, all fixed at construction.
 */
package com.vivo.ad.model;

/** A failed ad load: code and message, with the request and ad it concerns when known. */
public class AdError {

    private final int code;
    private final String message;
    private final String requestId;
    private final String adId;

    public AdError(int code, String message, String requestId, String adId) {
        this.code = code;
        this.message = message;
        this.requestId = requestId;
        this.adId = adId;
    }
}
