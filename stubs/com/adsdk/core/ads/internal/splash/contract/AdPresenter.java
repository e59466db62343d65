package com.adsdk.core.ads.internal.splash.contract;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
public interface AdPresenter<L> {
    void initAd();
}
