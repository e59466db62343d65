/*
 * A Runnable that does its work on the float layer view's main handler, so it may be run from any
 * thread. When the view is paused it does nothing. Otherwise it asks for the layer matching
 * nextTickCount and the default type, and adds any new one at full size.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.widget.appcard.AppCard;

/** Each second, on the main thread: asks the float layer view for the layer due at this second and shows it. */
public class PollingTask implements Runnable {
    private final FloatLayerView view;
    private final View contentView;
    private final boolean hasLayerShown;
    private final AppCard appCard;

    public PollingTask(FloatLayerView view, View contentView, boolean hasLayerShown, AppCard appCard) {
        this.view = view;
        this.contentView = contentView;
        this.hasLayerShown = hasLayerShown;
        this.appCard = appCard;
    }

    @Override
    public void run() {
        view.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (view.isPaused()) {
                    return;
                }
                View layer = view.getAdView(view.nextTickCount(), view.getDefaultType(), contentView, hasLayerShown);
                // A layer that is already attached is not added again, since addView throws for a
                // child that already has a parent.
                if (layer != null && layer.getParent() == null) {
                    view.addView(layer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }
}
