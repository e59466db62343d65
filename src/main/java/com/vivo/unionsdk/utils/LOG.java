/*
 * Every write goes through tag(), which puts the current prefix before the caller's tag, so
 * "FileUtils" under SDK logs as "SDK.FileUtils". The prefix is static and process-wide, and init
 * swaps it for every later call from any class.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The channel SDK's log: hands on to android.util.Log, each tag under the SDK's prefix. */
public class LOG {
    public static boolean DEBUG = false;

    /**
     * SDK until init is called.
     */
    private static LopPrefix prefix = LopPrefix.SDK;

    /** Which side of the SDK writes: the shell in the game, or the part talking to the game-center app. */
    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix;
    }

    private static String tag(String tag) {
        return prefix.name() + "." + tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag(tag), msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
    }
}
