/*
 * Shows the platform's close icon stretched to the view's bounds, with its size taken from the
 * interaction info.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.ad.model.AdInteractionInfo;

/** The close button that a close interaction puts over an ad, sized as the interaction says. */
public class AdCloseView extends ImageView {
    public AdCloseView(Context context) {
        super(context);
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setDataToView(AdInteractionInfo info) {
        // Replaces any layout params set before, margins and rules included, with RelativeLayout
        // params whose width and height come from info, with 16f passed to both getters.
        setLayoutParams(new android.widget.RelativeLayout.LayoutParams(info.getWidth(getContext(), 16f),
                info.getHeight(getContext(), 16f)));
    }
}
