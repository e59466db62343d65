package app.info;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cache.context.AppContextProvider;

/** The app's own name and version from the package manager; null when they can't be read. */
public class AppInfoReader {

    public static String getAppName() {
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            return null;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static String getAppVersion() {
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
