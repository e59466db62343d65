/*
 * Connection categories: UNKNOWN first, then Wi-Fi and three cellular generations.
 */
package app.sdk.ads.core.cache.runtime.net;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
