/*
 * Static helpers for converting sizes and recognising bound values.
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** dp to px on the screen's density. */
    public static int dp2px(double dp) {
        // Adds 0.5 before truncating, so it rounds: 10 dp at density 2.75 is 27.5, giving 28. It
        // uses the system density, not a context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** A value written as an expression, ${key}, that the data bound later fills. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
