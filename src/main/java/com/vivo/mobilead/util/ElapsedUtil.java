/*
 * Static helpers over the system clock and the screen: the time since boot, as a number or as
 * text, and the screen's size and orientation. The width and height without a context come from
 * the system resources, and the others from the given context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

/** Time since boot, which the requests carry; screen size and orientation. */
public class ElapsedUtil {

    public static long getElapsed() {
        // elapsedRealtime keeps counting through deep sleep and doesn't change when the wall clock
        // is set.
        return SystemClock.elapsedRealtime();
    }

    public static String getElapsedTime() {
        return String.valueOf(getElapsed());
    }

    /** A tablet: its smallest side is 600 dp or more. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The same as isLandscape. */
    public static boolean isElapsed(Context context) {
        return isLandscape(context);
    }
}
