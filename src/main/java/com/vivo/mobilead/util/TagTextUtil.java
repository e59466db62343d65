/*
 * Builds one styled text from up to two coloured parts, the text and then the suffix, each span
 * covering only its own characters.
 */
package com.vivo.mobilead.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TagTextUtil {
    /** The text in its colour followed by the suffix in its own colour. */
    public static CharSequence buildTagText(String text, String textColor, String suffix, String suffixColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, text, textColor);
        append(builder, suffix, suffixColor);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, String color) {
        // A null or empty part adds nothing and no span, so a missing suffix leaves just the
        // coloured text.
        if (text == null || text.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended later at either
        // edge.
        builder.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
