/*
 * Records the screen coordinates of each touch-down and touch-up before passing the event on, so
 * handlers in the children can read where the gesture began and ended. Subclasses give their
 * default size and take the ad and its list position through setAdData. They report clicks, button
 * clicks, closes and binding through the callback set by setAdCallback. onAdBound forwards the
 * binding only when a callback is set.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.ExposureHelper;

/** A native express card: it tracks where a touch went down and up, and tells its callback of clicks and binding. */
public abstract class BaseAdView extends FrameLayout {

    public interface AdCallback {
        void onAdClick(View view, AdData adData, AdClickInfo clickInfo);

        void onButtonClick(View view, AdData adData, AdClickInfo clickInfo);

        void onCloseClick();

        void onAdBound(View view);
    }

    protected AdCallback adCallback;
    protected ExposureHelper exposureHandler;
    protected Runnable pendingTask;
    protected int adPosition;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public abstract void setAdData(AdData adData, int position);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The coordinates are stored before super dispatches, so a child reacting to this UP
        // already sees the new values. MOVE and CANCEL leave them unchanged, so after a cancelled
        // gesture the up fields still hold the previous gesture's values.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The ad's description, else its title. */
    protected String formatDescription(AdData adData) {
        // A null or empty description falls back to the title; for example, description "" with
        // title "Game" gives "Game".
        return TextUtils.isEmpty(adData.getDescription()) ? adData.getTitle() : adData.getDescription();
    }

    protected static void onAdBound(BaseAdView view, AdData adData) {
        // Without a callback the binding is dropped.
        if (view.adCallback != null) {
            view.adCallback.onAdBound(view);
        }
    }
}
