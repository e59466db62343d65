package com.adsdk.core.ads.log;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
import android.util.Log;

public class DebugLogger {
    public static void log(String message) {
        Log.d("AdSdk", message);
    }
}
