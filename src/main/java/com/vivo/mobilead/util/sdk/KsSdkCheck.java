/*
 * Reports whether the imported ad SDK's own version string equals one fixed decoded version
 * constant.
 */
package com.vivo.mobilead.util.sdk;

import com.kwad.sdk.api.KsAdSDK;

import app.crypto.StringDecoder;

public class KsSdkCheck {

    public static boolean isKsSdk() {
        String ksVersion = KsAdSDK.getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 12).equals(ksVersion);
    }
}
