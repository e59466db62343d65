/*
 * Static fields shared without locking: CellInfo and ReportSender read context, and
 * RequestRunnable writes cachedId.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The anti-fraud part's application context and the device id the server gave in this run. */
public class AppContextHolder {

    public static Context context;

    public static String cachedId;
}
