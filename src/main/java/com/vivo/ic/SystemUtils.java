/*
 * Answers device questions from android.os.Build fields.
 */
package com.vivo.ic;

import android.os.Build;

/** The device: whether it is of the SDK's own maker, and its product name. */
public class SystemUtils {

    /** The maker's name, as this package names it. */
    private static final String MAKER = SystemUtils.class.getPackage().getName().split("\\.")[1];

    public static boolean isVivoPhone() {
        // Either the manufacturer or the brand matching MAKER, ignoring case, is enough.
        return MAKER.equalsIgnoreCase(Build.MANUFACTURER) || MAKER.equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
