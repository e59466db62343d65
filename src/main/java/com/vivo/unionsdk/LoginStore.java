/*
 * A singleton created on first use, over the shared SDK preferences file, with one entry that is
 * written here but not read: the time passed to saveTimestamp.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** When the login page was last opened. */
public class LoginStore {
    private static LoginStore instance;

    private final SharedPreferences prefs;

    private LoginStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FlagStore.PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LoginStore getInstance(Context context) {
        if (instance == null) {
            instance = new LoginStore(context);
        }
        return instance;
    }

    public void saveTimestamp(long time) {
        // The value is stored as given; the caller chooses the clock and the unit.
        prefs.edit().putLong("loginTimestamp", time).apply();
    }
}
