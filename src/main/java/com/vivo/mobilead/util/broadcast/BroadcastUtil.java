/*
 * Registers listeners with BroadcastManager under an ad's app package and, on an install
 * broadcast, opens that app from the given activity.
 */
package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.JumpUtil;

/** Listens for the broadcasts of an ad's app (keyed by its package) and acts on them. */
public class BroadcastUtil {
    /** Code of the broadcast that the app was installed. */
    public static final int CODE_INSTALLED = 1;

    public static void register(AdData adData, BroadcastListener listener) {
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        // A listener already registered for the package is not added a second time, and an ad
        // without app info registers nothing.
        if (appInfo != null && !BroadcastManager.getInstance().hasListener(appInfo.getPackageName(), listener)) {
            BroadcastManager.getInstance().addListener(appInfo.getPackageName(), listener);
        }
    }

    /** Once the app is installed, it opens. */
    public static void handleEvent(BroadcastPayload payload, AdData adData, Activity activity) {
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        // Only the install code does anything. The activity must be non-null, and nothing opens
        // from one that is finishing.
        if (payload != null && payload.getCode() == CODE_INSTALLED && appInfo != null && !activity.isFinishing()) {
            JumpUtil.openApp(activity, appInfo.getPackageName(), adData, "", "", "");
        }
    }
}
