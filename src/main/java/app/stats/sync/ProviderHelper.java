/*
 * Static wrappers over StatsReporter that return null or false when getInstanceIfEnabled yields no
 * instance, and otherwise delegate to it.
 */
package app.stats.sync;

import android.content.Context;

public class ProviderHelper {

    public static String getIdentifier(Context context) {
        StatsReporter inst = StatsReporter.getInstanceIfEnabled(context);
        return inst == null ? null : inst.fetchIdentifier();
    }

    public static boolean isSupported(Context context) {
        return StatsReporter.getInstanceIfEnabled(context) == null ? false : StatsReporter.isEnabled();
    }

}
