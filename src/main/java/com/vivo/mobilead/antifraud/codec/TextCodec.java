/*
 * String helpers: null, empty and blank checks, equality through TextUtils, an id built from time
 * plus a random number, and a reversible text codec. encodeText inverts every byte and writes each
 * one as two lowercase hex digits; decodeText reverses it by running hexToBytes and then
 * invertBytes. Both directions use the platform default charset, so text encoded under one default
 * charset may not decode to the same string under another.
 */
package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class TextCodec {

    public static String generateId() {
        // The format pattern receives the current epoch time in milliseconds and a random int in
        // the range 0..99999.
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 35),  System.currentTimeMillis(),  new Random().nextInt(100000));
    }

    private static String randomLetters(int count) {
        char[] chars = new char[count];

        Random ran = new Random();
        for (int i = 0; i < count; ++i) {
            // nextInt(26) yields 0..25, so every char is one of the lowercase letters 'a' to 'z'.
            chars[i] = (char) ('a' + ran.nextInt(26));
        }
        return new String(chars);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder(bytes.length << 1);
        for (byte item : bytes) {
            int b = item;
            // Maps a signed byte to 0..255, e.g. -1 becomes 255 and prints as "ff"; the loop body
            // runs at most once.
            while (b < 0) {
                b += 256;
            }
            // Values under 16 print as a single hex digit, so a padding string is appended first
            // to keep each byte two characters wide.
            if (b < 16) {
                result.append(StringDecoder.decode(new byte[]{}, 154));
            }
            result.append(Integer.toString(b, 16));
        }

        return result.toString();
    }

    public static boolean isNullOrEmpty(String text) {
        return null == text || text.isEmpty();
    }

    public static boolean isEqual(String text1, String text2) {
        return TextUtils.equals(text1, text2);
    }

    public static String decodeText(String source) {
        // Input must have come from encodeText's format; each pair of hex chars becomes one byte,
        // and inverting it restores the original byte.
        return new String(invertBytes(hexToBytes(source)));
    }

    private static String trimOrNull(String source) {
        return null == source ? null : source.trim();
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    private static byte[] invertBytes(byte[] source) {
        byte[] result = new byte[source.length];
        for (int i = 0; i < source.length; ++i) {
            // The ~ operator flips all eight bits, so applying it twice gives back the original,
            // e.g. 0x41 becomes 0xBE (-66) and back.
            result[i] = (byte) ~source[i];
        }
        return result;
    }

    private static boolean isBlank(String text) {
        // Trims before the check, so text made only of whitespace counts as blank.
        return isNullOrEmpty(trimOrNull(text));
    }

    private static String nullToEmpty(String text) {
        return null != text ? text : "";
    }

    private static byte[] hexToBytes(String source) {
        byte[] sourceBytes = source.getBytes();
        int len = sourceBytes.length;
        byte[] result = new byte[len / 2];

        // An odd-length input makes the last two-byte read run past the end and throw, and any
        // non-hex pair makes parseInt throw NumberFormatException.
        for (int i = 0; i < len; i += 2) {
            String single = new String(sourceBytes, i, 2);
            // Each pair parses to 0..255 and the cast keeps the low eight bits, e.g. "be" gives
            // 190, stored as -66.
            result[i / 2] = (byte) Integer.parseInt(single, 16);
        }
        return result;
    }

    private static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    private static String encodeText(String source) {
        byte[] bytes = invertBytes(source.getBytes());
        StringBuilder result = new StringBuilder(bytes.length << 1);
        for (byte item : bytes) {
            int b = item;
            // Same signed-to-unsigned step as toHex, applied after the bytes were inverted.
            while (b < 0) {
                b += 256;
            }
            if (b < 16) {
                result.append(StringDecryptor.decrypt2(new byte[]{}, 14));
            }
            result.append(Integer.toString(b, 16));
        }

        return result.toString();
    }
}
