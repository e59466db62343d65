/*
 * Classifies the active connection and keeps the application context's ConnectivityManager between
 * calls. isConnected, isNetworkUnavailable and isNoNetwork all derive from getNetworkType. release
 * clears the kept manager, so the next call looks it up again.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state: 0 none, 1 wifi, 2 mobile, 3 other. */
public class NetworkUtil {

    private static Context appContext;
    private static ConnectivityManager manager;

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        // The manager is looked up again when none is kept or when the caller's application
        // context differs from the kept one.
        if (manager == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other connected type, such as Ethernet, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isConnected(context);
    }

    public static boolean isNoNetwork(Context context) {
        return isNetworkUnavailable(context);
    }

    /** Drops the cached service once no page of the app runs. */
    public static void release() {
        appContext = null;
        manager = null;
    }
}
