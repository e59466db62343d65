/*
 * Opens an ad's target through the system: a deep link or a download URL as a view intent, or an
 * installed app by its launch intent. Every launch goes through start, which adds the new-task
 * flag when the context is not an Activity. start also turns a missing handler or a denied launch
 * into a failed DeepLinkResult instead of a crash. openApp and openDownload then post a report of
 * what happened.
 */
package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/** Hands an ad's deep link, app or download on to the system. */
public class JumpUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }

    public static DeepLinkResult openDeepLink(Context context, AdData adData, BackUrlInfo backUrlInfo, int clickArea) {
        DeepLinkInfo info = adData.getDeepLinkInfo();
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            // Code 1 marks an ad with no link; start gives 0 for a launch and 2 for a failed one.
            return new DeepLinkResult(false, 1, "no deep link");
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
    }

    public static void openApp(Context context, String packageName, AdData adData, String positionId, String slotIndex,
                               String clickArea) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An app with no launcher entry gets neither a launch nor a report.
        if (intent != null) {
            start(context, intent);
            ReportUtil.reportDeepLink(adData, 0, 0, "", positionId, slotIndex, clickArea);
        }
    }

    /** Opens the app's download page, where the system hands the file to its downloader or store. */
    public static void openDownload(Context context, AdData adData, AdClickInfo clickInfo) {
        AppInfo appInfo = adData.getAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            DeepLinkResult result = start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getDownloadUrl())));
            // The report carries 0 when the view intent started and 1 when it failed.
            ReportUtil.reportDownloadStart(adData, result.success ? 0 : 1, clickInfo.clickArea);
        }
    }

    static DeepLinkResult start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Android refuses to start an activity from a non-Activity context, such as the
            // application context, without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return new DeepLinkResult(true, 0, "");
        } catch (ActivityNotFoundException | SecurityException e) {
            return new DeepLinkResult(false, 2, String.valueOf(e.getMessage()));
        }
    }
}
