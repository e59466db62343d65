/*
 * Tasks reach the main thread through one shared Handler, or go to a cached pool that adds threads
 * on demand with no upper bound. Pool threads are named union-worker-1, union-worker-2 and so on.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's threads: the main thread's handler and a pool of worker threads. */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "union-worker-" + count.incrementAndGet());
        }
    };

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, before this returns; from any other thread it
        // is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        // Always posted, even from the main thread, so a delay of 0 still waits its turn in the
        // queue.
        UI_HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        // Matches by instance, so keep the posted Runnable in order to cancel it.
        UI_HANDLER.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKERS.execute(task);
    }
}
