/*
 * Passes debug logs, info logs, and error logs with a throwable straight to android.util.Log under
 * the caller's tag.
 */
package com.vivo.ic;

import android.util.Log;

/** The downloader's log: hands on to android.util.Log. */
public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
