/*
 * Adds nothing to AdTagView but its own type; content and styling come from the parent.
 */
package com.vivo.ad.view;

import android.content.Context;

/** The ad label of the interstitial templates. */
public class InterstitialAdTagView extends AdTagView {
    public InterstitialAdTagView(Context context) {
        super(context);
    }
}
