package app.sdk.ads.core.cache.model;

public enum AdType {
    UNIFIED_INTERSTITIAL,
    NATIVEEXPRESSAD,
    NATIVEUNIFIEDAD,
    UNIFIED_BANNER
}
