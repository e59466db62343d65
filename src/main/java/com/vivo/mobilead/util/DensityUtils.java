/*
 * Converts between dp and pixels using the display density, and reads the screen size and
 * orientation from resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the value: 15 dp at density 1.5 gives 22.5 + 0.5,
        // which truncates to 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same as dip2px. */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // The same rounding applies the other way: 23 px at density 1.5 gives 15.33 + 0.5 = 15.83,
        // which truncates to 15 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
