/*
 * The kind is 4 only for an ad with a video whose URL is not empty. An ad with no ad info can
 * close at once, with a delay of 0.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.InterstitialAdData;

/** An interstitial ad's material: its kind (4 video, 1 picture) and seconds before it can close. */
public class InterstitialMaterial {
    public static int materialType(InterstitialAdData ad) {
        return ad.getVideo() != null && !android.text.TextUtils.isEmpty(ad.getVideo().getVideoUrl()) ? 4 : 1;
    }

    public static int closeDelay(InterstitialAdData ad) {
        return ad.getAdInfo() == null ? 0 : ad.getAdInfo().getCloseDelay();
    }
}
