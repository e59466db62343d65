/*
 * Turns each finished touch into a click report for its listener, carrying the raw screen and
 * in-view coordinates, truncated to int.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An ad's picture that reports a click, with where it was made, to its listener. */
public class AdWidgetView extends ImageView {
    private AdWidgetClickListener listener;

    public AdWidgetView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP fires the report, so one tap gives one call; a cancelled gesture gives
        // none.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onWidgetClick(this, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                    (int) event.getX(), (int) event.getY(), false, RequestConfig.ClickSource.CLICK));
        }
        // With a listener set, the view consumes every event and skips ImageView's own handling,
        // so an ordinary OnClickListener will not fire; without one it falls back to that
        // handling.
        return listener != null || super.onTouchEvent(event);
    }
}
