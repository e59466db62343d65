/*
 * Reads two bits of an ad's flags through AdJumpUtil; an ad with no ad info answers false to both
 * checks.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether a click on the video (flag bit 4) or the end card (bit 5) starts the download by itself. */
public class DownloadUtil {
    public static boolean isVideoAutoDownload(AdData adData) {
        return adData.getAdInfo() != null && AdJumpUtil.getFlag(adData.getAdInfo().getFlags(), 4) == 1;
    }

    public static boolean isEndCardAutoDownload(AdData adData) {
        return adData.getAdInfo() != null && AdJumpUtil.getFlag(adData.getAdInfo().getFlags(), 5) == 1;
    }
}
