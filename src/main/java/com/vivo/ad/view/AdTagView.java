/*
 * Lays a logo image and one text view out in a horizontal row, centred vertically. setTagContent
 * fills both, and the other setters style the row and the text.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "ad" tag: the ad source's logo, then its tag and label. */
public class AdTagView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        textView = new TextView(context);
        addView(logoView);
        addView(textView);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        // The size is in dp, not sp, so the text does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    public void setTagContent(Bitmap logo, String tag, String label, boolean labelFirst) {
        logoView.setImageBitmap(logo);
        // A null logo removes the image from the layout (GONE), so the text starts at the row's
        // edge.
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        String first = labelFirst ? label : tag;
        String second = labelFirst ? tag : label;
        // labelFirst picks the order, and the two are joined by one space, or the first stands
        // alone when the second is empty: tag "Ad", label "X", labelFirst false gives "Ad X".
        textView.setText(TextUtils.isEmpty(second) ? first : first + " " + second);
    }
}
