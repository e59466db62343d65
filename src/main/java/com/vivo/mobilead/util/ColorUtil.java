/*
 * A lenient colour parser.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtil {
    /** The colour of "#rrggbb" or a colour name; 0 (transparent) for text that is none. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            // Unparsable text such as "#12", or null, throws inside parseColor and lands here.
            return 0;
        }
    }
}
