/*
 * A null-tolerant wrapper: a null ad is never an app ad.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdTypeUtil {
    /** An ad that installs an app. */
    public static boolean isAppAd(AdData adData) {
        return adData != null && adData.isAppAd();
    }
}
