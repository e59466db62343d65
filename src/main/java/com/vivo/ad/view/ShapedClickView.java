/*
 * Clips everything the view draws, background included, to the rounded shape given as one radius
 * or as eight per-corner radii.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;

import com.vivo.mobilead.unified.base.view.BaseClickView;

/** A clickable text with round corners (one radius, or x, y radii per corner), keeping where its last touch went up. */
public class ShapedClickView extends BaseClickView {
    private final RoundClip roundClip;

    public ShapedClickView(Context context, int radius) {
        super(context, null, 0);
        // The int radius is widened to float and used for every corner.
        roundClip = new RoundClip(radius);
    }

    public ShapedClickView(Context context, float[] radii) {
        super(context, null, 0);
        roundClip = new RoundClip(radii);
    }

    @Override
    public void draw(Canvas canvas) {
        // Without save and restore, the clip would stay on the canvas and cut whatever is drawn
        // after this view.
        canvas.save();
        roundClip.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restore();
    }
}
