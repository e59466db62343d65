/*
 * Checks an ad view before each draw and posts one exposure report, with the visible width and
 * height, the first time at least half its area is on screen, then stops listening. attach moves
 * the listening from an older helper to the new one and sets the view's click handler, which
 * passes each tap to the listener as a plain click.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Reports an ad view's exposure once half of it shows, and hands its clicks to a listener. */
public class ExposureHelper implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final AdData adData;
    /**
     * Set on the first report, so a draw that runs before the listener is removed can't report
     * twice.
     */
    private boolean reported;

    private ExposureHelper(View view, AdData adData) {
        this.view = view;
        this.adData = adData;
    }

    /** Watches the view in place of the old helper. */
    public static ExposureHelper attach(Context context, final View view, AdData adData, ExposureHelper old,
                                        final AdWidgetClickListener listener) {
        if (old != null) {
            old.view.getViewTreeObserver().removeOnPreDrawListener(old);
        }
        ExposureHelper helper = new ExposureHelper(view, adData);
        view.getViewTreeObserver().addOnPreDrawListener(helper);
        view.setOnClickListener(v -> listener.onWidgetClick(v, new AdClickInfo().setClickSource(RequestConfig.ClickSource.CLICK)));
        return helper;
    }

    @Override
    public boolean onPreDraw() {
        Rect visible = new Rect();
        if (!reported && view.getGlobalVisibleRect(visible)
                && 2L * visible.width() * visible.height() >= (long) view.getWidth() * view.getHeight()) {
            reported = true;
            ReportUtil.reportExposure(adData, visible.width(), visible.height());
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets every frame draw; the check never cancels one.
        return true;
    }
}
