/*
 * Passes the ad, the click type and the values straight through to MonitorReporter.reportClick.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** The click monitor report, with the touch coordinates, posted as MonitorReporter does. */
public class ClickMonitorUtil {
    public static void sendClickMonitor(AdData adData, int type, Object... values) {
        MonitorReporter.reportClick(adData, type, values);
    }
}
