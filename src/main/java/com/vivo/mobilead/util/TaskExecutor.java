/*
 * Posts each runnable to the main looper's queue, so it runs later on the UI thread even when
 * posted from that thread.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs callbacks on the main thread. */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
