/*
 * Null-tolerant getters: a missing ad gives a null icon URL but an empty title and description.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdDataUtil {
    public static String getIconUrl(AdData adData) {
        return adData == null ? null : adData.getIconUrl();
    }

    public static String getTitle(AdData adData) {
        return adData == null ? "" : adData.getTitle();
    }

    public static String getDescription(AdData adData) {
        return adData == null ? "" : adData.getDescription();
    }
}
