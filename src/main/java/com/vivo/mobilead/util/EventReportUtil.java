/*
 * The event "close" is posted as "event_close", with the value as the only entry in the values
 * list.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** A named event of an ad's page, posted as ReportUtil does. */
public class EventReportUtil {

    public static void report(AdData ad, String event, String value) {
        ReportUtil.send("event_" + event, ad, value);
    }
}
