/*
 * The colour becomes the background and the opacity the view's alpha, 0 clear to 1 opaque, applied
 * on top of any alpha inside the colour.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

/** The native view of a template colour block: its colour at its opacity. */
public class NativeColorView extends View {
    public NativeColorView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }
}
