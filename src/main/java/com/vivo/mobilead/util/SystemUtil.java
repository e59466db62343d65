/*
 * Small system helpers for ad requests and clicks: the wall-clock time, the last ad type, the
 * screen bounds of a clicked view, and a test for Han characters.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

public class SystemUtil {

    private static volatile int adType;

    /** The type of the ad last requested. */
    public static void setAdType(int type) {
        adType = type;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
    /** Puts the clicked view's place on screen and size into the click. */
    public static void attachViewInfo(View view, AdClickInfo clickInfo) {
        if (view == null || clickInfo == null) {
            return;
        }
        int[] location = new int[2];
        // getLocationOnScreen fills the array with the view's left and top in screen pixels.
        view.getLocationOnScreen(location);
        clickInfo.viewLeft = location[0];
        clickInfo.viewTop = location[1];
        clickInfo.viewWidth = view.getWidth();
        clickInfo.viewHeight = view.getHeight();
    }

    public static boolean containsChinese(String text) {
        // Scans by code point, so Han characters outside the basic plane count too; "ad广告" gives
        // true, while "ad" and null give false.
        return text != null && text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }
}
