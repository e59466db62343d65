/*
 * A null-tolerant read of an ad's show type.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** The layout style of an ad (4: landscape). */
public class AdStyleUtil {
    public static int getStyle(AdData adData) {
        // Gives 0 when the ad or its info is missing, else the server's show type as is.
        return adData == null || adData.getAdInfo() == null ? 0 : adData.getAdInfo().getShowType();
    }
}
