/*
 * Reports whether the version reported by the ad manager of the imported SDK equals one fixed
 * decoded version constant.
 */
package com.vivo.mobilead.util.sdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.crypto.StringDecoder;

public class TtSdkCheck {
    public static boolean isTtSdk() {
        String ttVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder.decode(new byte[]{}, 252).equals(ttVersion);
    }
}
