/*
 * Sends work to one of three places: the main looper, a background HandlerThread started on first
 * need for delayed jobs, or ThreadUtils' executor.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vivo.mobilead.util.ThreadUtils;

/** Posts work to the main thread, a delayed-work thread or the worker pool. */
public class ThreadUtils2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler delayed;

    /**
     * Synchronized so that two first calls at the same moment still start only one thread.
     */
    private static synchronized Handler delayedHandler() {
        if (delayed == null) {
            HandlerThread thread = new HandlerThread("ad-delayed");
            thread.start();
            delayed = new Handler(thread.getLooper());
        }
        return delayed;
    }

    /**
     * Both execute and runOnWorker pass the task to ThreadUtils.execute.
     */
    public static void execute(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }

    public static void runOnWorker(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this call returns. On any other
        // thread it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        delayedHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Removes the runnable from both handlers. If the delayed thread has not started yet, this
     * call starts it.
     */
    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
        delayedHandler().removeCallbacks(runnable);
    }
}
