/*
 * Static helper that walks a context's chain of wrapped base contexts to find the Activity inside
 * it.
 */
package app.cache.storage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /** The activity behind a context, looking through context wrappers; null when there is none. */
    public static Activity unwrapActivity(Context context) {
        // The loop stops at the first context that is not a ContextWrapper and returns null if no
        // Activity was met on the way.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
