/*
 * A plain mutable holder; ClickHandler reads all three fields to decide what to do and to report
 * it.
 */
package com.vivo.mobilead.util;

/** How opening a deep link went. */
public class DeepLinkResult {
    public boolean success;
    public int errorCode;
    public String errorMessage;

    public DeepLinkResult(boolean success, int errorCode, String errorMessage) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
