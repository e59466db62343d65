package com.bytedance.sdk.openadsdk;

/** Stand-in for another ad network's SDK (not served by any registry): its manager, telling its version. */
public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}
