/*
 * Draws five stars in a row, each in a 12 dp square, tracing every star as a path and colouring it
 * amber or light grey from the clamped rating.
 */
package com.vivo.ad.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Five stars, filled up to the rating (0 to 5). */
public class RatingStarView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private float rating;

    public RatingStarView(Context context) {
        super(context);
        // 12 dp in pixels, truncated: at density 2.75 that is 33 px.
        starSize = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    public void setRating(float rating) {
        // Clamps into 0..5, so 7 draws five amber stars and -1 none; invalidate triggers the
        // redraw.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five squares wide and one high, but resolveSize lets the parent's spec cap or
        // fix that; drawing still uses starSize.
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            // Each star is all or nothing: at rating 3.4 the fourth star (i = 3) gets fill 0.4 and
            // is grey, at 3.5 it gets 0.5 and is amber.
            float fill = Math.max(0, Math.min(1, rating - i));
            paint.setColor(fill >= 0.5f ? Color.rgb(0xFF, 0xB3, 0x00) : Color.LTGRAY);
            drawStar(canvas, i * starSize + starSize / 2f, starSize / 2f, starSize / 2f);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float radius) {
        // One path object is reused for every star, so it must be cleared first.
        star.reset();
        for (int point = 0; point < 10; point++) {
            // Ten points 36 degrees apart, starting at the top (90 degrees); even points lie on
            // the outer radius, odd ones at 0.4 of it, forming the inner corners.
            double angle = Math.PI / 2 + point * Math.PI / 5;
            float r = point % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            // Subtracting the sine flips the maths y axis to the canvas, where y grows downwards.
            float y = cy - (float) (r * Math.sin(angle));
            if (point == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        canvas.drawPath(star, paint);
    }
}
