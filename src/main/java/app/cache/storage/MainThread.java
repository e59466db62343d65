/*
 * Runs work on the UI thread through one static handler on the main looper. It either always
 * queues the work or runs it inline when the caller is already on the main thread.
 */
package app.cache.storage;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(Runnable runnable) {
        // Always queues, even when called from the main thread, so the runnable runs after the
        // current message has finished.
        HANDLER.post(runnable);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
