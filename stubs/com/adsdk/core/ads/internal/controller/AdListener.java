package com.adsdk.core.ads.internal.controller;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
public interface AdListener {
}
