/*
 * Static lookups about the app. The version is read through the context held by
 * AppContextProvider, so it is null until that provider's init has run.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cache.context.AppContextProvider;

/** The app's own version from the package manager; null when it can't be read. */
public class AppInfoReader {

    /** The reward page's activity class (read by CacheNames.getCacheName): the app declares none, so null. */
    public static String getAppName() {
        return null;
    }

    public static String getAppVersion() {
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            // Flag 0 asks for no extra package details; versionName is the version string from the
            // manifest.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception maps to null, as the missing-context case does.
            return null;
        }
    }
}
