/*
 * Holds no state. Package lookups go through packageInfo, which folds a null context, an empty
 * name and an uninstalled package into null; the public methods turn that into -1 or "".
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.secboxsdk.utils.DigestUtils;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.client2.PluginClassLoader;

/** Small questions about the device, the app and the packages installed beside it. */
public class Helpers {

    /** The version code of an installed package, -1 when it is not installed (callers test for < 0). */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        // A package installed without a version name also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The running app's own version code, as the requests send it. */
    public static String formatPackageVersion(Context context) {
        return String.valueOf(getAppVersionCode(context, context.getPackageName()));
    }

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The SHA-256 (hex) of the first signature of an APK file, "" when it has none. */
    public static String getSignatureSha256(String apkPath) {
        // The context comes from SdkEnvironment, not from a parameter; without one, the answer is
        // "".
        Context context = SdkEnvironment.getContext();
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return "";
        }
        // The APK is read as a file, so it need not be installed; a path that is not a readable
        // APK gives null info and so "".
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        // Only the first signer counts; any further signatures are ignored.
        Signature signature = info.signatures[0];
        return DigestUtils.computeDigest(signature.toByteArray());
    }

    public static String getCurrentProcessNameNew(Context context) {
        return Application.getProcessName();
    }

    /** Whether this SDK runs from a plugin APK loaded at run time rather than from the game's own code. */
    public static boolean isDynamicEnv() {
        // instanceof also counts loaders that extend PluginClassLoader.
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    public static boolean isFullScreen(Activity activity) {
        // Only the window's FLAG_FULLSCREEN bit is read; bars hidden by other means are not seen
        // here.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Whether the app runs as an ordinary app, not under a system uid. */
    public static boolean isThirdApp() {
        // FIRST_APPLICATION_UID is where app uids begin; system uids lie below it.
        return Process.myUid() >= Process.FIRST_APPLICATION_UID;
    }

    /** Whether the device is of the channel's own make. */
    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Started from an activity, the intent needs no new-task flag; a URL that nothing can
            // open is logged instead of crashing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        // Only text that trims to "true", in any case, gives true; other non-empty text such as
        // "yes" or "1" gives false, not the default.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            // A null value (through its NullPointerException) and non-numbers such as "4.2" both
            // fall to the default; " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
