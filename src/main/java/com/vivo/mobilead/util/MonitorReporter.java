/*
 * All three methods post the same event, "monitor_" plus the type number, so type 3 is posted as
 * "monitor_3", with the values in order; they differ only in name.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** The monitor reports of an ad's show, click and video (RequestConfig.AdModel), posted as ReportUtil does. */
public class MonitorReporter {

    public static void report(AdData ad, int type, Object... values) {
        ReportUtil.send("monitor_" + type, ad, values);
    }

    public static void reportWithBounds(AdData ad, int type, Object... values) {
        ReportUtil.send("monitor_" + type, ad, values);
    }

    public static void reportClick(AdData ad, int type, Object... values) {
        ReportUtil.send("monitor_" + type, ad, values);
    }
}
