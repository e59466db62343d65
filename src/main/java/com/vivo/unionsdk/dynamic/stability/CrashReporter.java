/*
 * Keeps a count and the last stack trace of reported failures in the union_sdk_crash preferences;
 * init must run first, because before it report only logs.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vivo.unionsdk.utils.LOG;

/** Records the SDK's crashes and caught failures: logs each and keeps the count and the last one. */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private SharedPreferences prefs;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses the application context, so any context passed here works.
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_crash", Context.MODE_PRIVATE);
    }

    /** fatal: the failure ended what the SDK was doing, not only one step of it. */
    public void report(Throwable error, boolean fatal) {
        LOG.e("CrashReporter", fatal ? "fatal" : "caught", error);
        if (prefs != null) {
            // Each report adds one to count and replaces last, so only the newest trace is kept;
            // apply writes to disk in the background.
            prefs.edit().putInt("count", prefs.getInt("count", 0) + 1)
                    .putString("last", Log.getStackTraceString(error)).apply();
        }
    }
}
