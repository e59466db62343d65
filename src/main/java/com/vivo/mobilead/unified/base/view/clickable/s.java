/*
 * Adds nothing to ActionButtonView; the interstitial templates create their action button as this
 * type.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

/** An ad's action button (download / open), a text view. */
public class s extends ActionButtonView {

    public s(Context context) {
        super(context);
    }
}
