/*
 * Builds a GradientDrawable whose corner radius is converted from dp to px and whose fill is
 * parsed from a colour string.
 */
package com.vivo.ad.ui.shape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.vivo.mobilead.util.DensityUtils;

/** Rounded backgrounds. */
public class ShapeUtils {
    /** A rectangle of the colour ("#rrggbb", white when none) with corners of the radius in dp. */
    public static GradientDrawable createRoundRect(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        // A null or empty colour falls back to white; anything else goes to Color.parseColor,
        // which throws IllegalArgumentException for text it can't parse.
        drawable.setColor(TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color));
        return drawable;
    }
}
