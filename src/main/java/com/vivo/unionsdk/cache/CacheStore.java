/*
 * Wraps a preferences file separate from FlagStore's. getInstance gives a shared instance, while
 * the public constructor also allows separate ones over the same file. putAll writes a whole map
 * in one edit, and setKey stores the account key under its own name.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config's values as the last refresh left them, and the key of the account logged in last. */
public class CacheStore {
    private static CacheStore instance;

    private final SharedPreferences prefs;

    public CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_config", Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        // All entries go into one editor and one apply, so readers never see half a batch. A null
        // value removes its key.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void setKey(String key) {
        // Stored under "accountKey" in the same file, so a config value with that key written
        // through putAll would overwrite it.
        prefs.edit().putString("accountKey", key).apply();
    }
}
