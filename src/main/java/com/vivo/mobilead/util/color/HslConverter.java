/*
 * Converts a packed RGB colour into hue, saturation and lightness by delegating to ColorUtils.
 */
package com.vivo.mobilead.util.color;

import androidx.core.graphics.ColorUtils;

/** RGB to HSL: hands on to androidx's ColorUtils. */
public final class HslConverter {

    public static void colorToHsl(int color, float[] hsl) {
        ColorUtils.colorToHSL(color, hsl);
    }
}
