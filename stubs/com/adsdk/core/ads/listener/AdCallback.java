package com.adsdk.core.ads.listener;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
public interface AdCallback {
    void onEvent(AdEvent event);
}
