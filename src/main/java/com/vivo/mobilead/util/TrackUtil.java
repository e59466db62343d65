/*
 * Names the event "track_" plus the type, so type 2 is posted as "track_2".
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** A tracking event an ad's page asks for, posted as ReportUtil does. */
public class TrackUtil {

    public static void track(AdData ad, int type, Object... values) {
        ReportUtil.send("track_" + type, ad, values);
    }
}
