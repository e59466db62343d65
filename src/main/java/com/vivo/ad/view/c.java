package com.vivo.ad.view;

import android.content.Context;

/** The ad label under the name the interstitial templates use; a() sets its text size (dp) and colour. */
public class c extends AdTagView {
    public c(Context context) {
        super(context);
    }

    public void a(int sizeDp, int color) {
        setTextSizeAndColor(sizeDp, color);
    }
}
