/*
 * One-method source of the current NetworkType; AppContextProvider.getNetworkStats returns null
 * instead of one.
 */
package app.sdk.ads.core.cache.runtime.net;

/** A source of the current network type that a host may hand in. */
public interface NetworkStats {
    NetworkType getNetworkType();
}
