/*
 * Groups the quantizer's Filter callback and the Swatch value type, which pairs a colour with its
 * pixel count and computes HSL only when asked.
 */
package com.vivo.mobilead.util.color;

import androidx.core.graphics.ColorUtils;

/** The colour quantizer's filter and result types. */
public final class ColorPalette {

    /** Decides whether a colour may stand in the palette. */
    public interface Filter {
        /**
         * Receives the colour twice: as packed RGB and as its HSL triple.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** A colour of the palette and the number of pixels that have it. */
    public static final class Swatch {

        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        /**
         * The first call computes the HSL values and later calls return the same cached array, so
         * writing into that array changes what later callers see.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHSL(rgb, hsl);
            }
            return hsl;
        }
    }
}
