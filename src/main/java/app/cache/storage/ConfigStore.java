/*
 * A lazily created singleton holding a bounded LRU map of string keys to integer counts, which
 * getHitCount reads. The constructor replaces the two static key strings with their Base64-decoded
 * text. Any decode error is swallowed and leaves those strings as they were.
 */
package app.cache.storage;

import android.text.TextUtils;
import android.util.Base64;

import app.cache.text.CharsetConstants;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigStore {
   public final LruMap lruCache;
   public volatile boolean initialized = false;
   public final AtomicInteger hitCount = new AtomicInteger(0);
   public int lastIndex = -1;
   public final AtomicInteger missCount = new AtomicInteger(0);
   public final AtomicInteger errorCount = new AtomicInteger(0);
   public int lastErrorIndex = -1;
   public static String primaryKey = "";
   public static String secondaryKey = "";
   public static volatile ConfigStore instance;

   public ConfigStore() {
      new HashSet<>();
      new HashSet<>();
      this.lruCache = new LruMap(64);

      try {
         // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), so the input uses '-' and '_'
         // and has no line breaks.
         primaryKey = new String(Base64.decode(primaryKey, 10), CharsetConstants.charset);
         secondaryKey = new String(Base64.decode(secondaryKey, 10), CharsetConstants.charset);
      } catch (Exception e) {
      }
   }

   /**
    * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees the
    * fully built object.
    */
   public static ConfigStore getInstance() {
      if (instance == null) {
         synchronized (ConfigStore.class) {
            if (instance == null) {
               instance = new ConfigStore();
            }
         }
      }

      return instance;
   }

   public boolean isInitialized() {
      return this.initialized;
   }

   /**
    * Null or empty keys return 0 without touching the map; an absent key also yields 0.
    */
   public int getHitCount(String key) {
      return !TextUtils.isEmpty(key) ? this.lruCache.getValue(key) : 0;
   }

   public static class LruMap extends LinkedHashMap<String, Integer> {
      public int maxSize = 32;

      /**
       * Non-positive sizes keep the default of 32; ConfigStore passes 64.
       */
      public LruMap(int maxSize) {
         if (maxSize > 0) {
            this.maxSize = maxSize;
         }

      }

      /**
       * Reads under the map's own monitor because LinkedHashMap is not thread-safe; a missing
       * entry becomes 0.
       */
      public int getValue(String key) {
         synchronized (this) {
            Integer count = this.get(key);
            return count == null ? 0 : count.intValue();
         }
      }

      // Drops the eldest entry once the map holds more than maxSize entries.
      @Override
      public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
         // The map uses insertion order, so the eldest entry is the earliest inserted key, not the
         // least recently read one; a 65th key evicts the first.
         return this.size() > this.maxSize;
      }
   }
}
