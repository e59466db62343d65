/*
 * Thin wrapper over android.util.Log that prefixes every tag with one fixed string and returns
 * Log's own result.
 */
package com.vivo.secboxsdk.utils;

import android.util.Log;

import app.crypto.StringDecryptor;

public final class SecLog {
    private static String logWithTag(String tag) {
        // String.valueOf turns a null tag into "null", so concat never receives null.
        String value = String.valueOf(tag);
        return StringDecryptor.decrypt(new byte[]{}, 57).concat(value);
    }

    public static int logError(String tag, String msg) {
        return Log.e(logWithTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(logWithTag(tag), msg);
    }

    public static int logErrorWithCause(String tag, String msg, Throwable cause) {
        return Log.e(logWithTag(tag), msg, cause);
    }
}
