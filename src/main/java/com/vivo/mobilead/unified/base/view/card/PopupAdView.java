/*
 * Builds a popup-style ad layout on AdContainerView by placing a PopupAdDialog on the right edge
 * at 334 dp wide, or along the bottom at 334 dp or 288 dp tall. The content area is constrained to
 * sit left of or above the dialog. Each layout method creates the dialog through initDialog,
 * applies the matching style, binds the ad, positions the control bar with muteUi and adds the
 * action view after 100 ms. Clicks on the dialog are forwarded to actionCallback through the two
 * listener fields. pauseDialog, hideDialog and notifyAdShown act on the dialogView that a layout
 * method stored.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.StringDecoder;

public class PopupAdView extends AdContainerView {

    /**
     * Null until a layout method runs; each layout call replaces it with a new instance.
     */
    private PopupAdDialog dialogView;

    public PopupAdView(Context context) {
        super(context);
    }

    /**
     * Button clicks are reported with type 3 when fixFlushEnabled is set and 0 otherwise, with
     * click coordinates reset to zero. They are ignored if the callback, ad data or click info is
     * null.
     */
    public final AdWidgetClickListener actionClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdClickInfo clickInfo) {
            if (actionCallback == null || adData == null || clickInfo == null) {
                return;
            }

            int type = 0;
            boolean fixFlushEnable = fixFlushEnabled;
            if (fixFlushEnable) {
                type = 3;
            }
            clickInfo.setClickX(0.0).setClickY(0.0);
            actionCallback.onButtonClick(clickInfo, type);
        }
    };

    /**
     * Background clicks are forwarded with type 4, and only while bgClickEnabled is true.
     */
    public final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdClickInfo clickInfo) {
            if (actionCallback == null || !bgClickEnabled || adData == null || clickInfo == null) {
                return;
            }

            actionCallback.onBackgroundClick(clickInfo, 4);
        }
    };

    /**
     * Scene 3 is used when alternateScene is set, otherwise 1. The dialogViewId id is what the
     * LEFT_OF and ABOVE rules in the layout methods resolve against.
     */
    private void initDialog() {
        dialogView = new PopupAdDialog(context);
        dialogView.setScene(alternateScene ? 3 : 1);
        int dialogId = dialogViewId;
        dialogView.setId(dialogId);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(actionClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    private void attachActionView() {
        // Deferred 100 ms. prepareActionView must run before getActionView, and a null action view
        // means nothing is attached.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void pauseDialog() {
        int mode = displayMode;
        // Only display mode 1 switches the dialog to its placeholder tag.
        if (mode == 1) {
            if (dialogView != null) {
                dialogView.showPlaceholderTag();
            }
        }
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        dialogView.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdShown() {
        // Tags from the ad data are shown only when fixFlushEnabled is off.
        if (!fixFlushEnabled) {
            dialogView.showTags(adData);
        }
    }

    @Override
    public void layoutRightDialog() {
        initDialog();

        // The panel is 334 dp wide and as tall as the parent. At density 3 that is about 1002 px
        // wide.
        RelativeLayout.LayoutParams dialogLP = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogLP);
        dialogView.initRightStyle();
        dialogView.bindAd(adData, scene);

        RelativeLayout.LayoutParams closeLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Keeps the content area to the left of the dialog by reusing the content layout's own
        // RelativeLayout params.
        closeLP.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(closeLP);

        controlBar.setCloseTextColor(StringDecoder.decode(new byte[]{},
            89));
        controlBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        controlBar.setMuteUi(muteUi);
        controlBar.bringToFront();
        // Only the right layout clears the control bar's reward close background; the two bottom
        // layouts leave it as it is.
        controlBar.setRewardCloseBg(null);
        attachActionView();
    }

    @Override
    public void layoutBottomDialog() {
        initDialog();

        RelativeLayout.LayoutParams dialogLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        dialogLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogLP);
        dialogView.initBottomStyle();
        dialogView.bindAd(adData, scene);

        RelativeLayout.LayoutParams closeLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeLP.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(closeLP);

        // The offset of 350.3 dp is 16.3 dp more than the 334 dp dialog height, about 1051 px at
        // density 3.
        controlBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        controlBar.setMuteUi(muteUi);
        controlBar.bringToFront();
        attachActionView();
    }

    @Override
    public void layoutBottomSmallDialog() {
        initDialog();

        RelativeLayout.LayoutParams dialogLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        dialogLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogLP);
        dialogView.initBottomSmallStyle();
        dialogView.bindAd(adData, scene);

        RelativeLayout.LayoutParams closeLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeLP.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(closeLP);

        // For the 288 dp small dialog the offset is 449.3 dp, which is 161.3 dp beyond the dialog
        // height rather than the 16.3 dp the regular bottom layout uses.
        controlBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        controlBar.setMuteUi(muteUi);
        controlBar.bringToFront();
        attachActionView();
    }

    @Override
    public void bindAd(AdData adData, BackUrlInfo backUrlInfo, String tag, int index, int preIndex, boolean isFromShake) {
        super.bindAd(adData, backUrlInfo, tag, index, preIndex, isFromShake);
    }

    @Override
    public void initBackground() {
        super.initBackground();
        // Applied after the superclass setup so black replaces its background.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void updateCountdown(long countdown) {
        super.updateCountdown(countdown);
    }
}
