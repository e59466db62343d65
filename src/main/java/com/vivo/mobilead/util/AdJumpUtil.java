/*
 * Reads single bits of an ad's flags and opens an ad's page by handing a view intent to the
 * system, then reports the click. openLanding is the same call with a click type of 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.BackUrlInfo;

/** Flags of an ad and its landing page, which the system opens. */
public class AdJumpUtil {

    /** Bit index of the ad's flags, as 0 or 1. */
    public static int getFlag(int flags, int index) {
        // Shift, then mask: flags 6 (binary 110) gives 1 for indexes 1 and 2, and 0 for index 0.
        return (flags >> index) & 1;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return JumpUtil.isAppInstalled(context, packageName);
    }

    public static void openLanding(Context context, AdData adData, boolean autoDownload, boolean fromFloat,
                                   BackUrlInfo backUrlInfo, String sourceId, int slot, int adType, int sceneType,
                                   boolean afterPlay, String reason, int position, boolean fromEndCard) {
        openLandingWithType(context, adData, autoDownload, fromFloat, backUrlInfo, sourceId, slot, adType, sceneType,
                afterPlay, reason, position, fromEndCard, 0);
    }

    /** Opens the end card page when the ad has one, else its landing page (web page, else smart page), and reports it. */
    public static void openLandingWithType(Context context, AdData adData, boolean autoDownload, boolean fromFloat,
                                           BackUrlInfo backUrlInfo, String sourceId, int slot, int adType,
                                           int sceneType, boolean afterPlay, String reason, int position,
                                           boolean fromEndCard, int clickType) {
        // A web info with an empty URL does not fall back to the smart page; the smart page URL is
        // used only when there is no web info at all. adData must not be null.
        String url = adData.getEndCardUrl();
        if (TextUtils.isEmpty(url)) {
            url = adData.getWebInfo() == null ? adData.getSmartH5Url() : adData.getWebInfo().getUrl();
        }
        // With no URL nothing is launched, yet the click is still reported below.
        if (!TextUtils.isEmpty(url)) {
            JumpUtil.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // afterPlay goes into the report as 1 or 0.
        ReportUtil.reportClick(adData, sourceId, sceneType, afterPlay ? 1 : 0, reason, position, clickType);
    }
}
