/*
 * Bridges the end of the config refresh to the login page: onCompleted may arrive on any thread,
 * so it posts a LoginTask to the UI thread.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Opens the login page on the main thread once the config refresh is done. */
public class LoginCallback implements CacheManager.Listener {
    /**
     * Public so that LoginTask can reach the runnable's client and activity through this callback.
     */
    public final LoginRunnable outerRunnable;

    public LoginCallback(LoginRunnable outerRunnable) {
        this.outerRunnable = outerRunnable;
    }

    @Override
    public void onCompleted() {
        // LoginTask gets this callback, not the activity, and reads what it needs through
        // outerRunnable.
        ThreadUtils.runOnUiThread(new LoginTask(this));
    }
}
