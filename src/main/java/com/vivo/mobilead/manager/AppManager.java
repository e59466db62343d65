/*
 * A process-wide holder that init fills. Before init, getContext returns null and getAppId returns
 * the empty string.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

/** The ad SDK's start: the application context and the media's app id. */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private Context context;
    private String appId = "";

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        // Only the application context is kept, never the context passed in, so an Activity given
        // here is not retained.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
