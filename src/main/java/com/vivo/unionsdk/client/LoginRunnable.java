/*
 * Runs on a worker thread, where it asks CacheManager to refresh the config for the activity's
 * package. When the refresh ends, LoginCallback hops to the UI thread to open the login page.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.cache.CacheManager;

/** The web path's login, on a worker thread: refreshes the remote config, then opens the login page. */
public class LoginRunnable implements Runnable {
    public final UnionSdkImpl client;
    /**
     * Must be non-null: run reads its package name before anything else happens.
     */
    public final Activity activity;

    public LoginRunnable(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The refresh is keyed by the game's package name; its completion is handed to a new
        // LoginCallback that points back here.
        CacheManager.getInstance().refresh(activity.getPackageName(), new LoginCallback(this));
    }
}
