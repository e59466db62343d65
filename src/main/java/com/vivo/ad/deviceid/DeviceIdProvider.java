package com.vivo.ad.deviceid;

import android.content.Context;

/** The device id that ad requests carry: the one IdResolver keeps in the preferences. */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        return IdResolver.resolveId(context, null);
    }
}
