/*
 * Reads and writes the union_sdk_plugin preferences through one shared instance: save stores a
 * VersionInfo as JSON, getVersionInfo parses it back, and isBlocked checks a stored set of package
 * names.
 */
package com.vivo.unionsdk.m.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;

/** The plugin APK installed last (its VersionInfo as JSON) and the plugin packages not to be installed. */
public class InfoStore {
    private static InfoStore instance;

    private final SharedPreferences prefs;

    private InfoStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk_plugin", Context.MODE_PRIVATE);
    }

    /**
     * The first call's context fixes the preferences and later contexts are ignored; any context
     * works, since only its application context is used.
     */
    public static synchronized InfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new InfoStore(context);
        }
        return instance;
    }

    public void save(VersionInfo info) {
        prefs.edit().putString("versionInfo", VersionInfo.toJson(info)).apply();
    }

    /** The installed plugin, or null when none is. */
    public VersionInfo getVersionInfo() {
        String json = prefs.getString("versionInfo", "");
        // A missing entry reads as empty and yields null without calling fromJson.
        return TextUtils.isEmpty(json) ? null : VersionInfo.fromJson(json);
    }

    public boolean isBlocked(String packageName) {
        // With no stored set the empty set is used, so every package reads as not blocked.
        return prefs.getStringSet("blocked", Collections.<String>emptySet()).contains(packageName);
    }
}
