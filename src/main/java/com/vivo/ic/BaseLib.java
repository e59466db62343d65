package com.vivo.ic;

import android.content.Context;

/** The downloader library's start: keeps the application context for its parts. */
public class BaseLib {

    private static Context context;
    private static String name;

    public static void init(Context ctx, String libName) {
        context = ctx.getApplicationContext();
        name = libName;
    }

    public static Context getContext() {
        return context;
    }
}
