/*
 * Plain enum of six ad formats with no fields or behavior; reordering the constants changes their
 * ordinal values.
 */
package app.sdk.ads.core.cache.model;

/** The ad network's ad types (also imported as the splash, reward and event tracker's AdType). */
public enum AdType {
    UNIFIED_INTERSTITIAL,
    NATIVEEXPRESSAD,
    NATIVEUNIFIEDAD,
    UNIFIED_BANNER,
    SPLASH,
    REWARDVIDEOAD
}
