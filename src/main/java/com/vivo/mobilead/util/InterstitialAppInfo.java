package com.vivo.mobilead.util;

import com.vivo.ad.model.b;

/** Whether an interstitial shows its app's line. */
public class InterstitialAppInfo {
    public static boolean hasAppInfo(b ad) {
        return AppInfoUtil.hasAppInfo(ad);
    }
}
