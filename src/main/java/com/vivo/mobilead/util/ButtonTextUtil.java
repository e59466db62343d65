/*
 * Reads the install state and the button text that an ad's download button shows.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

/** The download button's state: 1 open the installed app, 2 download it, 0 no app. */
public class ButtonTextUtil {
    public static int getBtnTextType(Context context, AdData adData) {
        AppInfo appInfo = adData.getAppInfo();
        // A missing app info gives 0 before any package lookup; adData itself must not be null.
        if (appInfo == null) {
            return 0;
        }
        return JumpUtil.isAppInstalled(context, appInfo.getPackageName()) ? 1 : 2;
    }

    /** The ad's own button text. */
    public static String getDownloadBtnText(Context context, AdData adData) {
        // A missing ad info gives an empty string; otherwise the server's text is returned as
        // given.
        return adData.getAdInfo() == null ? "" : adData.getAdInfo().getButtonText();
    }
}
