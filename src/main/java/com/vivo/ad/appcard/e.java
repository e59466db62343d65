package com.vivo.ad.appcard;

/** The app card shown over an interstitial ad; only native code touches it. */
public class e {
}
