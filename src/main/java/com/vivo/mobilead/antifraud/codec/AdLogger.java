/*
 * Gates Android log output behind a static enabled flag and a numeric threshold. Each message is
 * formatted with String.format after any String[] argument is first joined into one string. Each
 * log method compares the threshold with its own fixed priority, so raising the threshold silences
 * the lower priorities first. All state is static and shared by every caller without
 * synchronization.
 */
package com.vivo.mobilead.antifraud.codec;

import android.util.Log;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class AdLogger
{
    /**
     * Starts false and is changed only by setEnabled, so every method that checks it stays silent
     * until that call.
     */
    private static boolean enabled;
    /**
     * A message is written only when this is at or below the method's priority: verbose 2, debug
     * 3, info 4, warn 5, error 6. The initial 5 lets only warn and error through.
     */
    private static int level;
    public static String tag;
    
    static {
        AdLogger.level = 5;
        AdLogger.tag = TextCodec.decodeText(StringDecoder.decode(new byte[0], 79));
    }
    
    // Formats the message and prefixes it with the current thread id.
    private static String formatMessage(final String s, final Object... array) {
        // Replaces elements in place, so an array that the caller passes explicitly as the varargs
        // is modified.
        for (int i = 0; i < array.length; ++i) {
            if (array[i] instanceof String[]) {
                array[i] = joinArray((String[])array[i]);
            }
        }
        // String.format throws IllegalFormatException when the pattern and the arguments do not
        // match.
        final String format = String.format(s, array);
        final StringBuilder sb = new StringBuilder(StringDecryptor.decode(new byte[0], 79));
        sb.append(Thread.currentThread().getId());
        sb.append(StringDecoder.decode(new byte[0], 209));
        sb.append(format);
        return sb.toString();
    }
    
    private static String joinArray(final String[] array) {
        // An empty array returns a separate fixed string early, which also avoids reading
        // array[-1] below.
        if (array.length == 0) {
            return StringDecryptor.decode(new byte[0], 245);
        }
        final StringBuilder sb = new StringBuilder(StringDecryptor.decode(new byte[0], 106));
        // The separator follows every element except the last, so a one-element array yields the
        // opening text, the element and the closing text.
        for (int i = 0; i < array.length - 1; ++i) {
            sb.append(array[i]);
            sb.append(StringDecoder.decode(new byte[0], 91));
        }
        sb.append(array[array.length - 1]);
        sb.append(StringDecryptor.decode(new byte[0], 213));
        return sb.toString();
    }
    
    private static void setEnabled(final boolean enabled) {
        AdLogger.enabled = enabled;
    }
    
    private static void setLevel(final int level) {
        AdLogger.level = level;
    }
    
    public static void warn(final String s, final String s2, final Object... array) {
        if (!AdLogger.enabled || AdLogger.level > 5) {
            return;
        }
        Log.w(s, formatMessage(s2, array));
    }
    
    private static void verbose(final String s, final String s2, final Object... array) {
        if (!AdLogger.enabled || AdLogger.level > 2) {
            return;
        }
        Log.v(s, formatMessage(s2, array));
    }
    
    public static void error(final String s, final String s2, final Object... array) {
        if (!AdLogger.enabled || AdLogger.level > 6) {
            return;
        }
        Log.e(s, formatMessage(s2, array));
    }
    
    // Logs regardless of the enabled flag.
    private static void errorAlways(final String s, final String s2, final Object... array) {
        if (AdLogger.level > 6) {
            return;
        }
        Log.e(s, formatMessage(s2, array));
    }
    
    public static void debug(final String s, final String s2, final Object... array) {
        if (!AdLogger.enabled || AdLogger.level > 3) {
            return;
        }
        Log.d(s, formatMessage(s2, array));
    }
    
    public static void info(final String s, final String s2, final Object... array) {
        if (!AdLogger.enabled || AdLogger.level > 4) {
            return;
        }
        Log.i(s, formatMessage(s2, array));
    }
    
    /**
     * The level threshold is ignored here, and only the enabled flag decides.
     */
    public static void printError(final Throwable t) {
        if (AdLogger.enabled) {
            t.printStackTrace();
        }
    }
}
