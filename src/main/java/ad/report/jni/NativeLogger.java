/*
 * Static pass-through that writes a message at debug level under the caller's tag.
 */
package ad.report.jni;

import android.util.Log;

public final class NativeLogger {

    private NativeLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
