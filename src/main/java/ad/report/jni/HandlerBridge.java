/*
 * Lazily creates one Handler bound to the main looper and shares it, so work posted through it
 * runs on the UI thread.
 */
package ad.report.jni;

import android.os.Handler;
import android.os.Looper;

public final class HandlerBridge {

    private static Handler mainHandler;

    private HandlerBridge() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
