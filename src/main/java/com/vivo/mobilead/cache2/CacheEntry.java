/*
 * A plain mutable record for one index line of the APK cache.
 */
package com.vivo.mobilead.cache2;

/** One line of the APK cache's index: state, file name, key, size (KB) and time. */
public class CacheEntry {
    public String state;
    public String encodedName;
    public String key;
    public long size;
    public long timestamp;
}
