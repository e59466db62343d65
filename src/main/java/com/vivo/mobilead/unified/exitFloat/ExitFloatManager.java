/*
 * A single, eagerly created instance holds one volatile flag, so a write from any thread is seen
 * by the next reader.
 */
package com.vivo.mobilead.unified.exitFloat;

/** Whether the exit float ad is ready to show. */
public class ExitFloatManager {

    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    private volatile boolean ready;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
