/*
 * Tracks a touch gesture on a FrameLayout in a TouchInfo, so callers can ask through
 * ClickStatusCallback whether and when it was touched and whether it counts as a click.
 * onTouchEvent writes the start point on ACTION_DOWN, and on ACTION_UP it writes the end point
 * plus a touched flag and timestamp. The three getters only read that object back.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.StringDecoder;

/**
 * 描述:记录触摸坐标与点击状态
 */
public class TouchFrameView extends FrameLayout implements S8View, ClickStatusCallback {
    private String labelOne = StringDecoder.decode(new byte[]{-35}, 236);
    private String labelTwo = StringDecoder.decode(new byte[]{-50}, 253);
    private String labelThree = StringDecoder.decode(new byte[]{119}, 66);
    /**
     * There is one TouchInfo per view, reused across gestures, and nothing here resets it between
     * them.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchFrameView(@NonNull Context context) {
        this(context, null);
    }

    public TouchFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(),event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancelled gesture still marks the view touched and stamps the time, but records no
            // end point.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The event always reaches the FrameLayout handler, whose return value decides whether
        // later events of the gesture arrive.
        return super.onTouchEvent(event);
    }

}
