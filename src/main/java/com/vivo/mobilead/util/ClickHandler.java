/*
 * Resolves one click into one outcome by trying, in a fixed order, the deep link, the callback's
 * intercept, the app download and the landing page. The first step that acts returns, so a working
 * deep link means the callback is never asked. handleClick is the same path with no callback.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;

/** What a click on an ad does: its deep link, its app, its download or its landing page. */
public class ClickHandler {

    /** Lets the ad's view take a click in its own way (an end card) before the jump. */
    public interface JumpCallback {
        boolean shouldIntercept(AdData adData);

        void onJumpFailed(AdData adData);
    }

    public static int handleClick(Context context, AdData adData, AdClickInfo clickInfo) {
        return handleClickWithCallback(context, adData, clickInfo, null);
    }

    /** 1 the deep link or app opened, 2 a download, 3 the landing page, 0 the callback took it, -1 nothing. */
    public static int handleClickWithCallback(Context context, AdData adData, AdClickInfo clickInfo, JumpCallback callback) {
        // Only a deep link with status 1 is tried; the outcome is reported either way, as 0 for
        // success and 1 for failure, and a failure falls through to the next step.
        if (adData.getDeepLinkInfo() != null && adData.getDeepLinkInfo().getStatus() == 1) {
            DeepLinkResult result = JumpUtil.openDeepLink(context, adData, clickInfo.backUrlInfo, clickInfo.clickArea);
            ReportUtil.reportDeepLink(adData, result.success ? 0 : 1, result.errorCode, result.errorMessage);
            if (result.success) {
                return 1;
            }
        }
        // The callback is asked only after the deep link step has failed or been skipped.
        if (callback != null && callback.shouldIntercept(adData)) {
            return 0;
        }
        // App and store ads end here with AppDownloadUtil's 1 or 2, so a 1 can mean either an
        // opened deep link or an opened app.
        if (adData.isAppAd() || adData.isStoreAd()) {
            return AppDownloadUtil.handleDownloadClick(context, adData, clickInfo);
        }
        if (adData.hasJumpTarget()) {
            // The landing call uses fixed values: not from the float, slot -1, not after play, an
            // empty reason, position -1 and not from an end card.
            AdJumpUtil.openLandingWithType(context, adData, clickInfo.autoDownload, false, clickInfo.backUrlInfo,
                    clickInfo.sourceAppend, -1, clickInfo.adType, clickInfo.sceneType, false, "", -1, false,
                    clickInfo.clickType);
            return 3;
        }
        // When nothing could act, the callback, if present, is told before -1 is returned.
        if (callback != null) {
            callback.onJumpFailed(adData);
        }
        return -1;
    }
}
