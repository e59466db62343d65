/*
 * Returns what DeviceUtils.getOaid gives, which queries a fresh ProviderClient with type 0 and no
 * package.
 */
package com.vivo.mobilead.oaid;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceUtils;

/** The OAID on the maker's own devices: from its id provider. */
public class VivoOaidReader {

    public static String getOaid(Context context) {
        return DeviceUtils.getOaid(context);
    }
}
