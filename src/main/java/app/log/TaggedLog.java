/*
 * Static pass-through that writes an error-level log line under the caller's tag.
 */
package app.log;

import android.util.Log;

/** The app's log with a tag. */
public class TaggedLog {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
