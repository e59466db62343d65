/*
 * Looks names up at run time through getIdentifier in the app's own package. It also returns ""
 * before SdkEnvironment.init has run.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** The app's string resources, looked up by name; "" when there is none of that name. */
public class StringRes {

    public static String get(String name) {
        Context context = SdkEnvironment.getContext();
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
