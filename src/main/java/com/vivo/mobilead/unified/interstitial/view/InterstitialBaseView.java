/*
 * Only passes the context to the SimpleClickView constructor; it adds no fields or behaviour of
 * its own.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

import com.vivo.ad.view.SimpleClickView;

/** An interstitial ad's clickable frame: the SDK's clickable layout (SimpleClickView). */
public class InterstitialBaseView extends SimpleClickView {
    public InterstitialBaseView(Context context) {
        super(context);
    }
}
