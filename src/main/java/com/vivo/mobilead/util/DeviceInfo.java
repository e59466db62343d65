/*
 * Collects device facts for ad requests through one lazily built, process-wide instance. The
 * display metrics are captured when that instance is built, so the pixel and density getters keep
 * those values, while orientation, device type, locale and the ids are read afresh on each call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.util.Locale;

/** The device's screen, model, ids and locale, read once from the context. */
public class DeviceInfo {

    /**
     * Built by the first get call and kept for the life of the process; later calls ignore the
     * context they pass.
     */
    private static DeviceInfo instance;

    private final Context context;
    private final DisplayMetrics metrics;

    private DeviceInfo(Context context) {
        // Holding the application context instead of the caller's keeps the singleton from holding
        // a page alive.
        this.context = context.getApplicationContext();
        this.metrics = this.context.getResources().getDisplayMetrics();
    }

    public static synchronized DeviceInfo get(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public float getDensity() {
        return metrics.density;
    }

    public int getDensityDpi() {
        return metrics.densityDpi;
    }

    /** The screen's diagonal in inches, rounded. */
    public int getScreenSize() {
        // Pixels over physical dots per inch give each side in inches: 1080 px at 400 xdpi is 2.7
        // in and 2340 px at 400 ydpi is 5.85 in, so the diagonal is about 6.44, rounded to 6.
        double w = metrics.widthPixels / (double) metrics.xdpi;
        double h = metrics.heightPixels / (double) metrics.ydpi;
        return (int) Math.round(Math.sqrt(w * w + h * h));
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes "" so callers can put it in a request without a null check.
        return id == null ? "" : id;
    }

    /** The package that installed this app, "" when unknown. */
    public String getInstallService() {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String getUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // When the WebView user agent can't be read, the JVM property is used; String.valueOf
            // turns a missing property into the text "null".
            return String.valueOf(System.getProperty("http.agent"));
        }
    }

    /** 1 phone, 2 tablet. */
    public int getDeviceType() {
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The large and xlarge size classes count as tablet; small, normal and undefined count as
        // phone.
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }
}
