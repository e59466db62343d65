/*
 * Turns a download click into an action: it opens the app when its package is installed, otherwise
 * it passes the ad and click info to JumpUtil.openDownload. startDirectDownload takes the same
 * path.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** The download button of an ad: opens the installed app, or hands the download on. 1 opened, 2 downloading. */
public class AppDownloadUtil {

    /** An app ad whose download mode is 1 downloads at once. */
    public static boolean isDirectDownload(AdData adData) {
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        // A null ad or a missing app info gives false.
        return appInfo != null && appInfo.getDownloadMode() == 1;
    }

    public static int startDirectDownload(Context context, AdData adData, int from, AdClickInfo clickInfo) {
        return handleDownloadClick(context, adData, clickInfo);
    }

    public static int handleDownloadClick(Context context, AdData adData, AdClickInfo clickInfo) {
        AppInfo appInfo = adData.getAppInfo();
        // A missing app info skips the open branch and goes to the download, which returns 2.
        if (appInfo != null && JumpUtil.isAppInstalled(context, appInfo.getPackageName())) {
            // clickInfo is dereferenced here, so it must not be null; positionId goes as is, while
            // the slot index and click area go as strings.
            JumpUtil.openApp(context, appInfo.getPackageName(), adData, clickInfo.positionId,
                    String.valueOf(clickInfo.slotIndex), String.valueOf(clickInfo.clickArea));
            return 1;
        }
        JumpUtil.openDownload(context, adData, clickInfo);
        return 2;
    }
}
