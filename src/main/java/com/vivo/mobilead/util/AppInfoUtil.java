/*
 * A null ad, a missing app info or an empty package name all give false.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;

/** Whether an ad carries the app it advertises. */
public class AppInfoUtil {
    public static boolean hasAppInfo(AdData adData) {
        return adData != null && adData.getAppInfo() != null && !TextUtils.isEmpty(adData.getAppInfo().getPackageName());
    }
}
