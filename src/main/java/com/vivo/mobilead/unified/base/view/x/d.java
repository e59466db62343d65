package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.clickable.NativeClickAdView;

/** The rounded clickable icon under the name the interstitial templates use. */
public class d extends NativeClickAdView {
    public d(Context context, int radius) {
        super(context, radius);
    }
}
