/*
 * Binds the ad and the style number to the button, then sets the button's text from the ad; the
 * context is not read.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.InterstitialAdData;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;

/** Styles an interstitial's action button for its template (1: outline, else filled). */
public class InterstitialActionButton {
    public static void style(Context context, int style, InterstitialAdData ad, ActionButtonView button) {
        button.bindAdData(ad, style);
        button.setText(ad);
    }
}
