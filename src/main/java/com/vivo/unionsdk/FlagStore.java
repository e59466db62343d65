/*
 * Creates one process-wide instance on first use, bound to the application context. It reads and
 * writes typed values in the shared preferences file. Boolean flags live under keys prefixed
 * "flag.", so setFlag, getFlag and isEnabled all address the same entries. The other values use
 * fixed keys. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's flags and small values kept between runs: product-support flags, the channel info and its
 * status, the config's last update time, the report uuid. Shares its file with {@link LocalSettings}.
 */
public class FlagStore {
    static final String PREFS = "union_sdk_settings";
    private static FlagStore instance;

    private final SharedPreferences prefs;

    private FlagStore(Context context) {
        // The application context keeps no Activity alive through this static instance.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. A context passed on a later
     * call is ignored.
     */
    public static synchronized FlagStore getInstance(Context context) {
        if (instance == null) {
            instance = new FlagStore(context);
        }
        return instance;
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean("flag." + key, value).apply();
    }

    public boolean getFlag(String key) {
        // A flag that was never set reads as false. isEnabled lets the caller pick a different
        // default.
        return prefs.getBoolean("flag." + key, false);
    }

    /** Whether a package's flag is set, or the default when it was never set. */
    public boolean isEnabled(String packageName, boolean defaultValue) {
        // Uses the same "flag." prefix as setFlag, so setFlag(pkg, true) makes isEnabled(pkg,
        // false) return true.
        return prefs.getBoolean("flag." + packageName, defaultValue);
    }

    /** The player's open id, as the last login saved it ({@link LocalSettings#saveOpenId}). */
    public String getFlagValue() {
        // Reads LocalSettings' key in the same file, so it gives "" before any login.
        return prefs.getString(LocalSettings.KEY_OPEN_ID, "");
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString("channelInfo", channelInfo).apply();
    }

    public String getChannelInfo() {
        return prefs.getString("channelInfo", "");
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt("channelStatus", status).apply();
    }

    public int getChannelStatus() {
        // 0 when no status has been saved.
        return prefs.getInt("channelStatus", 0);
    }

    public long getLastUpdateTime() {
        // 0 when the time has never been set.
        return prefs.getLong("lastUpdateTime", 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("lastUpdateTime", time).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", "");
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
