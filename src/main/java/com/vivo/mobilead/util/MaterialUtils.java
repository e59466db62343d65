/*
 * A null or empty own icon falls through to the icon material. With no material the result is "",
 * and otherwise it is whatever the material's URL getter returns.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;

/** The icon of an ad: its own icon, else its icon material's. */
public class MaterialUtils {
    public static String getIconUrl(AdData adData) {
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            return adData.getIconUrl();
        }
        return adData.getAdIcon() == null ? "" : adData.getAdIcon().getUrl();
    }
}
