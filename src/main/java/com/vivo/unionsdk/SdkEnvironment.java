/*
 * Holds one static application context. Until init runs, getContext returns null, which StringRes
 * treats as having no resources.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** The app context that the SDK's static helpers work in, set when the SDK starts. */
public class SdkEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
