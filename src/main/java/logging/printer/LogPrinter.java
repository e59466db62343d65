/*
 * Passes the tag and message straight to Android's Log.d at debug level.
 */
package logging.printer;

import android.util.Log;

/** Prints the ad SDK's debug log. */
public class LogPrinter {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
