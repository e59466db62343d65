/*
 * Returns the same colour for every ad; the ad argument is not read.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.InterstitialAdData;

/** The colour behind an interstitial: a dark veil. */
public class InterstitialBackground {
    public static int color(InterstitialAdData ad) {
        return 0x99000000;
    }
}
