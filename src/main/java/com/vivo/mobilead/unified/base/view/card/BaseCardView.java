/*
 * Declares the contract a full-screen card fulfils. bindAd supplies the ad with its back-link
 * info, source id, scene type, remaining seconds and mute flag. The setters take the media and
 * reward-video listeners. Three report methods carry a click, a swipe with its start and end
 * points, or a landing click back into the card. Nothing is implemented here, so each subclass
 * sets its own call order.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdTouchPosition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** A full-screen ad card: bound to an ad, it plays, reports its clicks and tells its listeners. */
public abstract class BaseCardView extends FrameLayout {

    public BaseCardView(Context context) {
        super(context);
    }

    public abstract void bindAd(AdData adData, BackUrlInfo backUrlInfo, String sourceId, int sceneType,
                                int remainSecond, boolean showMute);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public abstract void reportClick(ViewBase viewBase, boolean clicked, String content, int rawX, int rawY,
                                     int x, int y);

    public abstract void reportSwipeClick(ViewBase viewBase, boolean clicked, String content, int viewType,
                                          double saturation, int startX, int startY, int endX, int endY);

    public abstract void reportLandingClick(ViewBase viewBase, AdTouchPosition position, boolean clicked);
}
