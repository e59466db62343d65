/*
 * Wraps a task so that any Throwable it throws is logged and does not travel up into the thread
 * that runs it.
 */
package com.vivo.mobilead.util.thread;

import android.util.Log;

/** A Runnable whose failure is logged instead of ending its thread. */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    /**
     * The method is final so a subclass cannot skip the catch; the subclass's work belongs in
     * safelyRun.
     */
    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }
}
