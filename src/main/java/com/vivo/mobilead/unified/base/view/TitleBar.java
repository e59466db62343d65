/*
 * A plain TextView; hide sets it GONE, so it gives up its layout space, not just its pixels.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The line of text over a reward video (reward hints, countdown). */
public class TitleBar extends TextView {
    public TitleBar(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
