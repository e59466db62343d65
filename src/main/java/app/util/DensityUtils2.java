/*
 * Converts pixel lengths to density-independent pixels using the display density.
 */
package app.util;

import android.content.Context;

public final class DensityUtils2 {

    private DensityUtils2() {
    }

    /** A length in pixels as density-independent pixels, rounded. */
    public static int pxToDip(Context context, float px) {
        // Adding 0.5 before truncating rounds: 3 px at density 2 gives 2.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
