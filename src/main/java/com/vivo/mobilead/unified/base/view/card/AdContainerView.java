/*
 * bindAd stores the ad and scene, resets the background, then calls the layout hooks that fit the
 * screen. In landscape it calls both right hooks; in portrait it calls a bottom banner plus one of
 * two bottom dialogs. The hooks, initBackground and the action view methods are empty or return
 * null here, so the subclass decides what is placed. The control bar's visibility and countdown
 * are handled in this class.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ElapsedUtil;

/**
 * An ad's container: its content, the control bar over it and its app card (a banner or a dialog), at the right
 * in landscape, at the bottom in portrait (a small dialog on a screen under 640dp high). Subclasses place the card.
 */
public abstract class AdContainerView extends RelativeLayout {
    private static final int SMALL_SCREEN_DP = 640;

    protected final Context context;
    protected final RelativeLayout contentLayout;
    protected final RewardCloseView controlBar;
    /**
     * Made once per container, so each instance has its own id for the dialog view.
     */
    protected final int dialogViewId = View.generateViewId();
    protected AppInfoCard appInfoCard;
    protected View actionView;
    protected AdData adData;
    protected BackUrlInfo backUrlInfo;
    protected String scene;
    protected AdClickCallback actionCallback;
    protected DialogListener dialogListener;
    protected boolean fixFlushEnabled;
    protected boolean bgClickEnabled = true;
    protected boolean alternateScene;
    protected boolean muteUi;
    /** 1: the card shows its placeholder tag when paused. */
    protected int displayMode;

    public AdContainerView(Context context) {
        super(context);
        this.context = context;
        contentLayout = new RelativeLayout(context);
        // Content goes in first and the control bar second, so the bar is drawn over the content.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlBar = new RewardCloseView(context);
        addView(controlBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Binds the ad (tag: where it shows) and lays out its card; a shake-started ad (isFromShake) flushes fixed. */
    public void bindAd(AdData adData, BackUrlInfo backUrlInfo, String tag, int index, int preIndex, boolean isFromShake) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.scene = tag;
        this.fixFlushEnabled = isFromShake;
        // Runs before the layout hooks, so the background is set before any card is placed.
        initBackground();
        if (ElapsedUtil.isLandscape(context)) {
            layoutRightBanner();
            layoutRightDialog();
        } else {
            layoutBottomBanner();
            // The screen height in dp decides: a 600dp-high portrait screen gets the small dialog,
            // and a 640dp one gets the full bottom dialog.
            if (DensityUtils.px2dip(context, DensityUtils.getScreenHeight(context)) < SMALL_SCREEN_DP) {
                layoutBottomSmallDialog();
            } else {
                layoutBottomDialog();
            }
        }
    }

    /** Readies the action view; the base container has none. */
    protected void prepareActionView() {
    }

    /**
     * The base returns null, so callers must allow for there being no action view.
     */
    protected View getActionView() {
        return null;
    }

    public void layoutRightBanner() {
    }

    public void layoutBottomBanner() {
    }

    public void layoutRightDialog() {
    }

    public void layoutBottomDialog() {
    }

    public void layoutBottomSmallDialog() {
    }

    public void initBackground() {
        setBackground(null);
    }

    public void pauseDialog() {
    }

    /**
     * Hides the control bar; nothing else changes in the base.
     */
    public void hideDialog() {
        controlBar.setVisibility(GONE);
    }

    public void notifyAdShown() {
    }

    /**
     * Passes the countdown straight to the control bar unchanged.
     */
    public void updateCountdown(long countdown) {
        controlBar.setCountdown(countdown);
    }
}
