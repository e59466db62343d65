/*
 * Registers itself as its own click listener and records the coordinates of the last ACTION_UP
 * before passing the event on. The coordinates and the listener are protected, so subclasses read
 * them in onClick.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A clickable layout that keeps where its last touch went up (on screen and in the view). */
public class SimpleClickView extends FrameLayout implements View.OnClickListener {
    protected int rawX, rawY, pointX, pointY;
    protected AdWidgetClickListener clickListener;

    public SimpleClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recording in dispatchTouchEvent runs before the children and onTouchEvent see the event,
        // so the values are in place when onClick runs for the same gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            // getX and getY are relative to this view, getRawX and getRawY to the screen; all are
            // truncated to int.
            pointX = (int) event.getX();
            pointY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }
}
