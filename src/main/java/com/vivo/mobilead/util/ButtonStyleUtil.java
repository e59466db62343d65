/*
 * Builds a fresh rounded background on each call and replaces whatever background the button had.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

/** The action button's look: a rounded button, orange in a reward scene (3), blue elsewhere, white text. */
public class ButtonStyleUtil {
    public static void setup(Context context, int scene, AdData adData, TextView button) {
        GradientDrawable background = new GradientDrawable();
        // 20 dp converted through DensityUtils, which gives 60 px at density 3.
        background.setCornerRadius(DensityUtils.dip2px(context, 20));
        // Only scene 3 selects the first colour; every other scene, including 0, gets the second.
        background.setColor(scene == 3 ? Color.rgb(0xFF, 0x6A, 0x00) : Color.rgb(0x41, 0x6E, 0xFF));
        button.setBackground(background);
        button.setTextColor(Color.WHITE);
    }
}
