/*
 * Static probes of system services, plus two public volatile fields that any thread may read and
 * write; these methods never touch them.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import java.util.Collections;
import java.util.List;

/** Why ads may be limited: background data restricted, no location provider, a status the server set. */
public class AdStatus {

    public static volatile int status;
    public static volatile boolean statusChanged;

    public static boolean isRestricted(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is true only when Data Saver is on and this app is not exempt; a missing service
        // gives false. The call exists from API level 24.
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** The location providers that are on. */
    public static List<String> getAvailableList(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed; a missing service gives an empty, immutable list.
        return manager == null ? Collections.<String>emptyList() : manager.getProviders(true);
    }
}
