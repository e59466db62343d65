/*
 * Reports whether the version string returned by SdkInfo equals one fixed decoded version
 * constant.
 */
package com.vivo.mobilead.util.sdk;

import app.thirdparty.ads.sdk.status.info.SdkInfo;
import app.crypto.StringDecoder;

public class PluginSdkCheck {
    public static boolean isPluginSdk() {
        String pluginVersion = SdkInfo.getVersion();
        return StringDecoder.decode(new byte[]{}, 216).equals(pluginVersion);
    }

}
