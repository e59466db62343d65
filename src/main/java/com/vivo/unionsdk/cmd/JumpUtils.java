/*
 * Builds an intent in one of three ways: a view intent for a link, a view intent carrying a jump
 * type, or an explicit intent for PageActivity. All three go through start. start adds the calling
 * package and every parameter as string extras, then launches from the given activity.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.ui.PageActivity;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/** Starts pages by intent: a link or page name, the calling package and the page's parameters as extras. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static boolean jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        // A null url becomes an empty Uri instead of throwing in Uri.parse.
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url)), packageName, params);
    }

    public static boolean jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Stored as an int extra, unlike the string parameters added in start.
        intent.putExtra("jumpType", jumpType);
        return start(activity, intent, packageName, params);
    }

    /** Opens one of the SDK's own pages (PageActivity); the page code is among the parameters, under a hidden key. */
    public static boolean jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        // Without an activity a bare intent is built, but start then returns false before using
        // it.
        Intent intent = activity == null ? new Intent() : new Intent(activity, PageActivity.class);
        intent.putExtra("url", url);
        return start(activity, intent, packageName, params);
    }

    public static boolean jumpToGameCenter(Activity activity, String target, String packageName, Map<String, String> params) {
        // Uses the link form of jumpTo, with target as the link.
        return jumpTo(activity, target, packageName, params);
    }

    /**
     * Returns true only if startActivity returned; a null activity or no matching page gives
     * false.
     */
    private static boolean start(Activity activity, Intent intent, String packageName, Map<String, String> params) {
        if (activity == null) {
            return false;
        }
        // Set before the parameters, so a parameter named "packageName" replaces it.
        intent.putExtra("packageName", packageName);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null or empty key are skipped; null values are still put.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.e(TAG, "no page for " + intent);
            return false;
        }
    }
}
