package com.vivo.unionsdk;

import android.content.Context;

/** The application context that the SDK's client runs in. */
public class SdkEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
