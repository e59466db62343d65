/*
 * Checks the file system for the path stored on the ad's app info.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

import java.io.File;

/** Whether an ad's apk has been downloaded already. */
public class ApkUtil {
    public static boolean hasApk(AdData adData) {
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        // A null or empty path, or a directory at that path, gives false; only an existing regular
        // file counts.
        return appInfo != null && !TextUtils.isEmpty(appInfo.getFileName()) && new File(appInfo.getFileName()).isFile();
    }
}
