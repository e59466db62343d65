/*
 * One static helper that writes straight into the given TextView.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

/** Puts an ad's text into a view: the given text, else the ad's title. */
public class AdTextUtils {
    public static void bindText(Context context, AdData adData, TextView view, String text) {
        // adData is read only when text is null or empty, so it may be null when text is given.
        view.setText(TextUtils.isEmpty(text) ? adData.getTitle() : text);
    }
}
