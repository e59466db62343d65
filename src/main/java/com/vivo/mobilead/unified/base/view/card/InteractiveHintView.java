/*
 * Wraps one centred ImageView, the arrow, in a FrameLayout and exposes it through a static
 * accessor so a runnable can move it.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A hint that asks to slide: its arrow is what SlideHintRunnable moves. */
public class InteractiveHintView extends FrameLayout {
    private final ImageView arrowView;

    public InteractiveHintView(Context context) {
        super(context);
        arrowView = new ImageView(context);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The caller passes in the hint it holds. No image is set on the arrow here.
     */
    public static ImageView getArrowView(InteractiveHintView hintView) {
        return hintView.arrowView;
    }
}
