package com.vivo.mobilead.util;

import com.vivo.ad.model.InterstitialAdData;

/** Whether an interstitial shows its app's line. */
public class InterstitialAppInfo {
    public static boolean hasAppInfo(InterstitialAdData ad) {
        return AppInfoUtil.hasAppInfo(ad);
    }
}
