/*
 * Sizes the widget from its interaction info.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.model.AdInteractionInfo;

/** The interaction widget beside an ad's button, sized as its interaction says. */
public class AdWidgetView extends com.vivo.ad.view.AdWidgetView {
    public AdWidgetView(Context context) {
        super(context);
    }

    public void setDataToView(AdInteractionInfo info) {
        // Replaces the layout params with RelativeLayout params, so the widget must sit in a
        // RelativeLayout. The width and height come from info, given the context and 48f.
        setLayoutParams(new android.widget.RelativeLayout.LayoutParams(info.getWidth(getContext(), 48f),
                info.getHeight(getContext(), 48f)));
    }
}
