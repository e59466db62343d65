package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * An ad's action button. It keeps where its last touch went up; with scroll clicks off, a touch that moved
 * further than the touch slop is no click.
 */
public class BaseClickView extends TextView implements View.OnClickListener {
    protected int rawX, rawY, pointX, pointY;
    protected AdWidgetClickListener clickListener;
    protected View clickTarget = this;
    private boolean scrollClickEnabled = true;
    private float downX, downY;

    public BaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
    }

    public void setScrollClcikEnable(boolean enabled) {
        scrollClickEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!scrollClickEnabled && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    setPressed(false);
                    return true;
                }
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                pointX = (int) event.getX();
                pointY = (int) event.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Called before a click is reported, with the view that was clicked. */
    protected void onPreClick(View target) {
        target.setPressed(false);
    }

    @Override
    public void onClick(View view) {
    }
}
