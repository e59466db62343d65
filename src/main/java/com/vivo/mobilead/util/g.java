package com.vivo.mobilead.util;

import com.vivo.ad.model.b;

/** The colour behind an interstitial: a dark veil. */
public class g {
    public static int n(b ad) {
        return 0x99000000;
    }
}
