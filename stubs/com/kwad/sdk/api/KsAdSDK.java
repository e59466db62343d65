package com.kwad.sdk.api;

/** Stand-in for another ad network's SDK (not served by any registry): only its version, which no real SDK has. */
public class KsAdSDK {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
