/*
 * A single null-tolerant flag read.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Reads an ad's display settings. */
public class AdConfigUtil {
    /** A full-screen ad shows its end card in place of a landing page (flag bit 1). */
    public static boolean isFullScreen(AdData adData) {
        // This reads bit 1, not bit 0: flags 2 gives true, flags 1 gives false, and a missing ad
        // or info gives false.
        return adData != null && adData.getAdInfo() != null && AdJumpUtil.getFlag(adData.getAdInfo().getFlags(), 1) == 1;
    }
}
