/*
 * Static wrappers over android.util.Log. debug, warn and error use the fixed ImageCache tag, while
 * info takes the caller's tag.
 */
package app.cache.storage;

import android.util.Log;

public class Logger {

    private static final String TAG = "ImageCache";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
