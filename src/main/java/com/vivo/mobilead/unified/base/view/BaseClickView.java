/*
 * Records each touch's down point and, on an accepted up, its raw and view coordinates, then lets
 * TextView handle the event so the click reaches onClick. setText(AdData) picks the button's
 * label, and the two style methods size it for each orientation.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.zm.wtxns.vivo.R;

/**
 * An ad's clickable text (the action button, ShapedClickView). It keeps where its last touch went up; with scroll
 * clicks off, a touch that moved further than the touch slop is no click.
 */
public class BaseClickView extends TextView implements View.OnClickListener {
    /**
     * Set only on an ACTION_UP that is let through, so they hold the last accepted touch's screen
     * and view coordinates.
     */
    protected int rawX, rawY, pointX, pointY;
    protected AdWidgetClickListener clickListener;
    protected View clickTarget = this;
    private boolean scrollClickEnabled = true;
    private float downX, downY;

    public BaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Indexed by action type minus one, so action types 1 to 4 map to open, download, view and
     * link.
     */
    private static final int[] ACTION_TEXTS = {R.string.ad_action_open, R.string.ad_action_download,
            R.string.ad_action_view, R.string.ad_action_link};

    /** The server's text for the button, else the word for what a click on the ad does. */
    public void setText(AdData adData) {
        if (AdActionUtils.isButtonTextEnabled(adData.getAdInfo())) {
            setText(adData.getAdInfo().getButtonText());
        } else {
            // For example, an action type of 2 gives ACTION_TEXTS[1], the download text.
            setText(ACTION_TEXTS[AdActionUtils.getActionType(getContext(), adData) - 1]);
        }
    }

    public void setLandscapeStyle() {
        setStyle(14, 200);
    }

    public void setPortraitStyle() {
        setStyle(16, 240);
    }

    private void setStyle(int textSizeDp, int widthDp) {
        // Sizes go from dp to px by density: at density 3 the portrait style gives a 720 px
        // minimum width, and both styles give a 120 px minimum height.
        float density = getResources().getDisplayMetrics().density;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (widthDp * density));
        setMinHeight((int) (40 * density));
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
                // With scroll clicks off, an up more than the slop away from its down on either
                // axis is swallowed. At a slop of 24 px, a 30 px drag returns true before super,
                // so TextView never sees the up and no click fires. setPressed(false) clears the
                // pressed look the down left.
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
