/*
 * Tracks touches on a LinearLayout the same way the frame variant does. ACTION_DOWN stores the
 * start point, ACTION_UP stores the end point and marks the view touched with the current time,
 * and ACTION_CANCEL only marks and stamps. The ClickStatusCallback getters read those values back
 * from the shared TouchInfo.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:记录触摸坐标与点击状态
 */
public class TouchLinearView extends LinearLayout implements S3View, ClickStatusCallback {
    private String labelOne = StringDecoder.decode(new byte[]{16}, 35);
    private String labelTwo = StringDecoder.decode(new byte[]{30}, 42);
    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 225);
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Only a Context constructor exists, so this view cannot be inflated from an XML layout.
     */
    public TouchLinearView(Context context) {
        super(context);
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
        // getAction is compared directly, so pointer-down and pointer-up events of a second finger
        // match no case and are ignored.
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
