/*
 * Reports network connectivity from the active network of the context held in AppContextHolder. It
 * answers false when that context is unset, when the connectivity service is missing, or when
 * there is no active network.
 */
package com.vivo.mobilead.antifraud.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Whether the device has a connected network to send the anti-fraud request on. */
public class CellInfo {

    public static boolean isAvailable() {
        Context context = AppContextHolder.context;
        // Until the context is set, every HttpRequest treats the device as offline and fails with
        // ERROR_NO_NETWORK.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
