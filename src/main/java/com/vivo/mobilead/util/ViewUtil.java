/*
 * Turns a view's screen position and size into an array of left, top, right and bottom.
 */
package com.vivo.mobilead.util;

import android.view.View;

/** A view's place on screen: left, top, right, bottom. */
public class ViewUtil {
    public static int[] getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view at (10, 20) that is 100 wide and 50 high gives {10, 20, 110, 70}.
        return new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }
}
