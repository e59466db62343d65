/*
 * Records gesture data for a RelativeLayout in a TouchInfo and exposes it through
 * ClickStatusCallback. A press sets the start point, a release sets the end point and marks the
 * view touched with the release time, and a cancel marks it touched with the cancel time.
 * getTouchTime, isClicked and isTouchable only read that state.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:记录触摸坐标与点击状态
 */
public class TouchRelativeView extends RelativeLayout implements S8View, ClickStatusCallback {
    private String labelOne = StringDecoder.decode(new byte[]{-30}, 211);
    private String labelTwo = StringDecryptor.decrypt2(new byte[]{}, 186);
    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 245);
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchRelativeView(Context context) {
        this(context, null);
    }

    /**
     * The two-argument constructor lets the view be inflated from XML, and both shorter forms
     * chain to the three-argument one.
     */
    public TouchRelativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action falls through to super, so the tracking never changes whether the layout
        // consumes the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(),event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(event);
    }

}
