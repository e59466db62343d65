/*
 * A plain FrameLayout with only a context constructor, so it cannot be inflated from XML.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that holds an ad's views. */
public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }
}
