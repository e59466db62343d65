/*
 * Tracks two flags: started, which only start sets, and active. pause clears active. resume,
 * activate and show restore it only if start has run. isActive is therefore false before start,
 * whatever order the other calls come in.
 */
package com.vivo.unionsdk;

import android.content.Context;

/**
 * Follows whether the game is in front for the game-center app's helper (app types 0 and 1): started once the
 * session is ready, paused and resumed with the game's screens.
 */
public class SdkHelper {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean active;

    public SdkHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        started = true;
        active = true;
    }

    public boolean isActive() {
        return started && active;
    }

    public void pause() {
        active = false;
    }

    public void resume() {
        active = started;
    }

    public void activate() {
        active = started;
    }

    public void show() {
        active = started;
    }
}
