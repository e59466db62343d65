/*
 * Two static checks that match a whole string against fixed regular expressions obtained from
 * StringDecoder.
 */
package com.vivo.sdkplugin.cache.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.crypto.StringDecoder;

/**
 * Validate strings
 */
public class ValueChecks {

    public static boolean isValidFormat(String s) {
        // Returns false early for empty input or a missing required substring, before any pattern
        // is compiled.
        if (TextUtils.isEmpty(s) || !s.contains(StringDecoder.decode(new byte[]{}, 99))) {
            return false;
        }

        String regex = StringDecoder.decode(new byte[]{}, 107);
        return Pattern.compile(regex).matcher(s).matches();
    }

    public static boolean matchesFormat(String s) {
        String regex = StringDecoder.decode(new byte[]{}, 118);
        // There is no empty check here, so a null s makes matcher throw NullPointerException.
        return Pattern.compile(regex).matcher(s).matches();
    }
}
