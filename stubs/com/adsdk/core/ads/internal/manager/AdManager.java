package com.adsdk.core.ads.internal.manager;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The network forgets the ad under that key; this stand-in keeps none. */
    public void removeAd(String key) {
    }
}
