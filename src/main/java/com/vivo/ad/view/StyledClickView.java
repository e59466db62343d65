/*
 * An AdGifView that clips its drawing to round corners and, like SimpleClickView, registers itself
 * as its own click listener and records where the last touch went up.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A clickable image with round corners of the given radius, keeping where its last touch went up. */
public class StyledClickView extends AdGifView implements View.OnClickListener {
    protected int rawX, rawY, pointX, pointY;
    protected AdWidgetClickListener clickListener;
    private final RoundClip roundClip;

    public StyledClickView(Context context, int radius) {
        super(context);
        roundClip = new RoundClip(radius);
        // The click listener is this view itself, so a later setOnClickListener replaces its
        // onClick.
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The values are stored before the event is dispatched, so they are ready when the click
        // fires for that gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            pointX = (int) event.getX();
            pointY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping in onDraw covers only the image content; the background is drawn before onDraw
        // and keeps square corners, unlike ShapedClickView, which clips in draw.
        roundClip.clip(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View view) {
    }
}
