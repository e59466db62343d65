/*
 * Returns a fresh id from View.generateViewId, which never clashes with build-time resource ids.
 */
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdUtils {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
