/*
 * Keeps one path and one rect and refills them on each clip, so nothing is allocated while
 * drawing.
 */
package com.vivo.ad.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/** Clips a view's drawing to a rectangle with the given corner radii (x, y per corner, clockwise from top left). */
final class RoundClip {
    private final float[] radii;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    RoundClip(float[] radii) {
        this.radii = radii;
    }

    RoundClip(float radius) {
        // One radius fills all eight entries, x and y equal at every corner.
        this(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    void clip(Canvas canvas, int width, int height) {
        path.reset();
        rect.set(0, 0, width, height);
        // addRoundRect needs at least eight radii; a shorter array throws.
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip stays on the canvas until it is restored, so the caller decides where it ends.
        canvas.clipPath(path);
    }
}
