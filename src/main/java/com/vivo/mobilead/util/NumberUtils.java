/*
 * Trims the text and parses it as a decimal int; null, empty, non-numeric or out-of-range text
 * returns the default.
 */
package com.vivo.mobilead.util;

/** Numbers read from the ad's settings. */
public class NumberUtils {
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
