/*
 * Each getter reads its value afresh on every call and nothing is cached; the id bundle is left
 * entirely to MiitIds.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/** The device's model and ids, as the requests send them. */
public class Device {

    public static String getProductName() {
        return Build.MODEL;
    }

    /** The IMEI where the app may read it, else "". */
    public static String getImei(Context context) {
        // Without the permission the platform throws a SecurityException, which is a
        // RuntimeException, so the caller gets "" instead; a missing telephony service also gives
        // "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
