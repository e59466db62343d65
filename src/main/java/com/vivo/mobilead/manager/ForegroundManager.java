/*
 * One shared instance holds a single foreground flag that the tracker's callbacks set and any
 * thread may read. Because the flag is volatile, each write is seen by later reads without
 * locking.
 */
package com.vivo.mobilead.manager;

/** Whether a page of the app is in the foreground, as the activity tracker tells it. */
public class ForegroundManager {

    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private volatile boolean foreground;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
