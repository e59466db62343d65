/*
 * Non-instantiable static helper that pins an activity's screen orientation through the platform's
 * requested-orientation setting.
 */
package ad.report.jni;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Keeps the activity in the orientation it has now. */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
}
