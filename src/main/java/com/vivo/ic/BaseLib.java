/*
 * Keeps the application context for the library and starts its config. init must run before
 * DownloadManager.init, which reads the context from here.
 */
package com.vivo.ic;

import android.content.Context;

import com.vivo.ic.dm.config.ConfigManager;

/** The downloader library's start: keeps the application context for its parts and sets its config going. */
public class BaseLib {

    private static Context context;

    public static void init(Context ctx, String libName) {
        // The application context lives as long as the process, so no activity is held.
        context = ctx.getApplicationContext();
        ConfigManager.getInstance().init(context);
    }

    public static Context getContext() {
        return context;
    }
}
