package com.adsdk.core.ads.internal.type;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
public enum AdType {
    SPLASH
}
