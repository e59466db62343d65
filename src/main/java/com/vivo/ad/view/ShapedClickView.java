package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A clickable text with round corners (one radius, or x, y radii per corner), keeping where its last touch went up. */
public class ShapedClickView extends TextView implements View.OnClickListener {
    protected int rawX, rawY, pointX, pointY;
    protected AdWidgetClickListener clickListener;
    private final RoundClip roundClip;

    public ShapedClickView(Context context, int radius) {
        super(context);
        roundClip = new RoundClip(radius);
        setOnClickListener(this);
    }

    public ShapedClickView(Context context, float[] radii) {
        super(context);
        roundClip = new RoundClip(radii);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            pointX = (int) event.getX();
            pointY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        roundClip.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onClick(View view) {
    }
}
