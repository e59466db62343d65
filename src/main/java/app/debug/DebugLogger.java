/*
 * The static method logs at debug level under a fixed tag. The instance method uses the caller's
 * tag and falls back to the fixed tag when that tag is empty.
 */
package app.debug;

import android.text.TextUtils;
import android.util.Log;

public class DebugLogger {

    private static final String TAG = "DebugLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public void log(String tag, String message) {
        Log.d(TextUtils.isEmpty(tag) ? TAG : tag, message);
    }
}
