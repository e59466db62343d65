/*
 * Adds nothing of its own; the corner radius passed in goes straight to the NativeClickAdView
 * constructor.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.clickable.NativeClickAdView;

/** The rounded clickable icon of the interstitial templates. */
public class RoundIconView extends NativeClickAdView {
    public RoundIconView(Context context, int radius) {
        super(context, radius);
    }
}
