/*
 * Stores a body in a private SharedPreferences file, keyed by tag. A later save under the same tag
 * replaces the earlier body.
 */
package com.vivo.mobilead.antifraud.report.store;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Keeps the body of a request that failed for good, under its tag, to be sent again later. */
public class ReportSender {

    private static final ReportSender INSTANCE = new ReportSender();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void save(String body, String tag) {
        // This does nothing while AppContextHolder.context is unset. apply() writes to disk in the
        // background, so the call does not block.
        Context context = AppContextHolder.context;
        if (context != null) {
            context.getSharedPreferences("vivo_antifraud_pending", Context.MODE_PRIVATE).edit().putString(tag, body).apply();
        }
    }
}
