/*
 * Builds a RelativeLayout that holds a full-size content area with a close bar over it. On bindAd
 * it stores the ad, its scene and its flags, clears the background, and hands layout to the
 * subclass's landscape or portrait method, chosen by the orientation at that moment. Subclasses
 * fill and arrange the shared fields: content area, close bar, app card, action view and
 * listeners. onShow, onHide and refreshAdInfo are hooks a subclass may extend; the base onHide
 * only hides the close bar.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.util.ElapsedUtil;

/**
 * An ad's layout: its content, the close bar over it and its app card, laid out at the right in landscape and
 * at the bottom in portrait. Subclasses place the card.
 */
public abstract class BaseAdLayout extends RelativeLayout {
    /**
     * Generated once when the class loads, so every instance and subclass shares one id for its
     * app card. View.generateViewId gives an id that does not clash with resource-defined ids.
     */
    protected static final int INFO_CARD_ID = View.generateViewId();

    protected final Context context;
    protected final RelativeLayout contentLayout;
    protected final RewardCloseView rewardCloseView;
    protected AppInfoCard infoCard;
    protected View actionView;
    protected AdData adData;
    protected String scene;
    protected AdClickCallback clickListener;
    protected DialogListener dialogListener;
    protected boolean isRewardAd;
    protected boolean isRewardScene;
    protected boolean isClickEnabled = true;
    /** 1: the card shows its placeholder tag when shown. */
    protected int viewMode;

    public BaseAdLayout(Context context) {
        super(context);
        this.context = context;
        contentLayout = new RelativeLayout(context);
        // Added first, so it is drawn beneath the close bar that is added next.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rewardCloseView = new RewardCloseView(context);
        addView(rewardCloseView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindAd(AdData adData, String scene, int viewMode, boolean isRewardAd) {
        this.adData = adData;
        this.scene = scene;
        this.viewMode = viewMode;
        this.isRewardAd = isRewardAd;
        // Both flags start equal to isRewardAd.
        this.isRewardScene = isRewardAd;
        // Runs before the subclass layout, so a background set by that layout is not cleared
        // afterwards.
        resetBackground();
        // Orientation is read only here. Rotating later does not re-run the layout until bindAd is
        // called again.
        if (ElapsedUtil.isLandscape(context)) {
            layoutLandscape();
        } else {
            layoutPortrait();
        }
    }

    /** Readies the action view; the base layout has none. */
    protected void prepareActionView() {
    }

    protected View getActionView() {
        return null;
    }

    public abstract void layoutLandscape();

    public abstract void layoutPortrait();

    public void resetBackground() {
        setBackground(null);
    }

    public void onShow() {
    }

    public void onHide() {
        // Only the close bar is hidden, and the base onShow does not make it visible again.
        rewardCloseView.setVisibility(GONE);
    }

    public void refreshAdInfo() {
    }
}
