package com.vivo.mobilead.util.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The palette's median cut: more colours than the palette holds are split into boxes of about half the pixels. */
@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    @Test
    public void aBoxWhoseLastColourHoldsMostPixelsIsStillSplit() {
        int[] pixels = new int[102];
        pixels[0] = Color.BLACK;
        pixels[1] = Color.rgb(128, 0, 0);
        for (int i = 2; i < pixels.length; i++) {
            pixels[i] = Color.RED;
        }
        List<Integer> colours = new ArrayList<>();
        for (ColorPalette.Swatch swatch : new ColorQuantizer(pixels, 2, new ColorPalette.Filter[0]).getSwatches()) {
            colours.add(swatch.getRgb());
        }

        assertEquals(2, colours.size());
        assertFalse(colours.contains(Color.BLACK)); // no empty box
    }
}
