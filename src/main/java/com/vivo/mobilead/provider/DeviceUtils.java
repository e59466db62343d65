/*
 * Each call builds a new ProviderClient and asks it for one string by a type code; only getVaid
 * also passes the calling app's package name.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/** The device's ids as the maker's id provider tells them, through ProviderClient. */
public class DeviceUtils {

    public static String getOaid(Context context) {
        return new ProviderClient(context).queryStringByType(0, null);
    }

    public static String getVaid(Context context) {
        return new ProviderClient(context).queryStringByType(1, context.getPackageName());
    }

    public static String getPlatformType(Context context) {
        return new ProviderClient(context).queryStringByType(3, null);
    }
}
