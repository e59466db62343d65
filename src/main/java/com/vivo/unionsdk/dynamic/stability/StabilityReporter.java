/*
 * Turns client-load, plugin-load and plugin-update events into info-level log lines; every method
 * is static and only logs, writing each argument into one line under the StabilityReporter tag.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Reports how the SDK's client loads and how the plugin updates go. */
public class StabilityReporter {

    /** The times of one SDK start, in milliseconds. */
    public static class InitTimingRecord {
        public long totalMs;
        public long loadMs;
        public long callbackMs;
    }

    /** The client was loaded in the given mode (0 plugin, 2 plugin failed, 3 built-in after the timeout). */
    public static void report(Context context, int mode, InitTimingRecord timing) {
        // timing must not be null; its three fields go into the line as given, e.g. total 1200,
        // load 800 and callback 50 log as "start 1200 ms, load 800 ms, callback 50 ms".
        LOG.i("StabilityReporter", "client loaded, mode " + mode + ", start " + timing.totalMs
                + " ms, load " + timing.loadMs + " ms, callback " + timing.callbackMs + " ms");
    }

    /** A plugin was loaded (loadInfo 0) or failed to load. */
    public static void report(Context context, int loadInfo, String packageName, int type) {
        LOG.i("StabilityReporter", "plugin " + packageName + " (type " + type + ") load result " + loadInfo);
    }

    /** A plugin update ended: result 0 success, 1 failure with its code. */
    public static void report(Context context, int result, int code, String versionCode) {
        LOG.i("StabilityReporter", "plugin update to " + versionCode + " result " + result + ", code " + code);
    }

    public static void reportVersion(Context context, String versionCode) {
        // versionCode is logged as the string it is given, with no parsing.
        LOG.i("StabilityReporter", "plugin version " + versionCode + " downloaded");
    }
}
