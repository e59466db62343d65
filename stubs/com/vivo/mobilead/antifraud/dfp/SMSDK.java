package com.vivo.mobilead.antifraud.dfp;

/**
 * Stand-in for another maker's device-fingerprint SDK (not served by any registry).
 * xx6 reads a value that the fingerprint SDK sealed with a key; with no such SDK here the value comes back as kept.
 */
public final class SMSDK {

    public static String xx6(String value, String key) {
        return value;
    }
}
