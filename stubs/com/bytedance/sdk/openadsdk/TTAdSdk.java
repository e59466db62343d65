package com.bytedance.sdk.openadsdk;

/** Stand-in for another ad network's SDK (not served by any registry): its entry, handing out its manager. */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
