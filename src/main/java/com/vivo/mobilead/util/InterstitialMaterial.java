package com.vivo.mobilead.util;

import com.vivo.ad.model.InterstitialAdData;

/** An interstitial ad's material: its icon, title, kind (4 video, 1 picture) and seconds before it can close. */
public class InterstitialMaterial {
    public static String iconUrl(InterstitialAdData ad) {
        return MaterialUtils.getIconUrl(ad);
    }

    public static String title(InterstitialAdData ad) {
        return ad.getTitle();
    }

    public static int materialType(InterstitialAdData ad) {
        return ad.getVideo() != null && !android.text.TextUtils.isEmpty(ad.getVideo().getVideoUrl()) ? 4 : 1;
    }

    public static int closeDelay(InterstitialAdData ad) {
        return ad.getAdInfo() == null ? 0 : ad.getAdInfo().getCloseDelay();
    }
}
