/*
 * Checks at runtime that the app's own manifest declares a given activity and each listed
 * permission, and throws IllegalStateException when one is missing. isPermissionRequested reads
 * the requested-permission list from PackageInfo for checkPermissions. On API 23 and above,
 * checkPermissions also queries the runtime grant state, which is only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Check manifest util
 */
public class CheckManifestUtils {

    private static String TAG = "CheckManifestUtils";

    /**
     * Builds an explicit intent for activityName inside this app's package; resolveActivity
     * returns null when no matching activity exists, so the method either throws or returns true,
     * never false.
     */
    public static boolean assertActivityDeclared(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activityName + StringDecryptor.decrypt2(new byte[]{}, 82));
            throw new IllegalStateException(StringDecryptor.decrypt2(new byte[]{}, 250) + activityName + StringDecryptor.decrypt2(new byte[]{}, 2));
        }
        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String permission : PermissionList.PERMISSIONS) {
            boolean permissionDeclared = isPermissionRequested(permission, context);
            if (!permissionDeclared) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 77));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 12) + permission
                        + StringDecoder.decode(new byte[]{}, 81));
            }
            // Runtime grant state (Android 6.0+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A denied runtime grant is only logged, while a missing declaration above throws.
                if (PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, packageName)) {
                    LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 45) + permission);
                }
            }
        }
    }

    /**
     * Any lookup failure is caught and printed, so the method returns false instead of
     * propagating. A null requestedPermissions array, which Android returns when the app requests
     * no permissions, also yields false.
     */
    public static boolean isPermissionRequested(String permission, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
