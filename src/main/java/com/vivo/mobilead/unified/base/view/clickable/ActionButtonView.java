/*
 * Draws a text button whose rounded background depends on the style and takes its text from the
 * ad. On touch-up it hands the touch position to its click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ButtonTextUtil;
import com.vivo.mobilead.util.DensityUtils;

/** An ad's action button: the ad's button text on a rounded blue; a click goes to its listener. */
public class ActionButtonView extends TextView {
    private AdWidgetClickListener listener;
    private int style;

    public ActionButtonView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        // The text starts white for the filled style; refreshStyle only changes the color for
        // style 1.
        setGravity(android.view.Gravity.CENTER);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    public void bindAdData(AdData adData, int style) {
        this.style = style;
        refreshStyle();
    }

    public void resetState() {
        setEnabled(true);
    }

    /** Style 1 (an interaction widget beside it) draws the button as an outline. */
    public void refreshStyle() {
        int pad = DensityUtils.dip2px(getContext(), 10);
        // The padding is 10 dp across and half that vertically; for example, 30 px gives
        // 30/15/30/15.
        setPadding(pad, pad / 2, pad, pad / 2);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(DensityUtils.dip2px(getContext(), 14));
        if (style == 1) {
            // Draws a 2 px blue stroke with blue text and leaves the inside unfilled.
            bg.setStroke(2, Color.rgb(0x41, 0x6f, 0xfc));
            setTextColor(Color.rgb(0x41, 0x6f, 0xfc));
        } else {
            bg.setColor(Color.rgb(0x41, 0x6f, 0xfc));
        }
        setBackground(bg);
    }

    public void setText(AdData adData) {
        setText(ButtonTextUtil.getDownloadBtnText(getContext(), adData));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click fires on any UP while the button is enabled, wherever the finger lifted. It
        // carries both raw screen and view-local coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && isEnabled()) {
            listener.onWidgetClick(this, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                    (int) event.getX(), (int) event.getY(), false, RequestConfig.ClickSource.CLICK));
        }
        // With a listener every event is consumed, so the button receives the UP that ends the
        // gesture. While disabled it still consumes events but reports nothing. Without a
        // listener, TextView's own handling applies.
        return listener != null || super.onTouchEvent(event);
    }
}
