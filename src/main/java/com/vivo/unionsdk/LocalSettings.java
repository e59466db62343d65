/*
 * A singleton created on first use, over the same preferences file as FlagStore. Sharing the file
 * is what lets FlagStore read the open id saved here through the shared key constant. Values are
 * written with apply and read with defaults: "" for the open id and 0 for each coordinate.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's last login (open id) and the place of the assist view, kept between runs. */
public class LocalSettings {
    /**
     * Package-private, so FlagStore reads the exact key that is written here.
     */
    static final String KEY_OPEN_ID = "openId";
    private static LocalSettings instance;

    private final SharedPreferences prefs;

    private LocalSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FlagStore.PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LocalSettings getInstance(Context context) {
        if (instance == null) {
            instance = new LocalSettings(context);
        }
        return instance;
    }

    public void saveOpenId(String openId) {
        prefs.edit().putString(KEY_OPEN_ID, openId).apply();
    }

    /** The open id of the last login, "" before any. */
    public String getLastLoginInfo() {
        return prefs.getString(KEY_OPEN_ID, "");
    }

    /** The login the game-center app is told about when the client logs in again: the last one. */
    public String getLoginInfo() {
        // Delegates, so both methods always return the same value.
        return getLastLoginInfo();
    }

    public void saveAssistViewPosition(int x, int y) {
        // Both coordinates go into one edit, so they are saved together.
        prefs.edit().putInt("assistX", x).putInt("assistY", y).apply();
    }

    /** The assist view's saved place {x, y}; the top left corner when none was saved (callers use it as is). */
    public int[] getAssistViewPosition() {
        // A new array is built on each call, so callers may change it freely.
        return new int[] {prefs.getInt("assistX", 0), prefs.getInt("assistY", 0)};
    }
}
