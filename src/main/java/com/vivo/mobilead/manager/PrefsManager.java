/*
 * Opens the private "ad_sdk" preferences through AppManager's context, so AppManager must hold a
 * context before the first call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's preferences. */
public class PrefsManager {

    public static SharedPreferences getPreferences() {
        return AppManager.getInstance().getContext().getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }
}
