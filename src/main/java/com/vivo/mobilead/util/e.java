package com.vivo.mobilead.util;

import com.vivo.ad.model.b;

/** An interstitial ad's material: c icon, d title, e kind (4 video, 1 picture), f seconds before it can close. */
public class e {
    public static String c(b ad) {
        return MaterialUtils.getIconUrl(ad);
    }

    public static String d(b ad) {
        return ad.getTitle();
    }

    public static int e(b ad) {
        return ad.getVideo() != null && !android.text.TextUtils.isEmpty(ad.getVideo().getVideoUrl()) ? 4 : 1;
    }

    public static int f(b ad) {
        return ad.getAdInfo() == null ? 0 : ad.getAdInfo().getCloseDelay();
    }
}
