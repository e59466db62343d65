/*
 * Builds a banner-style ad layout on top of AdContainerView by placing an AppInfoCard along the
 * right edge or along the bottom, sized to 70% of the longer screen side. The content area is then
 * constrained to sit left of or above the card. Both layout methods create the card through
 * initDialog, bind the ad, reposition the control bar and schedule the action view to be added 100
 * ms later. Button and background clicks on the card reach actionCallback through the two listener
 * fields. notifyAdShown uses appInfoCard directly, so a layout method must run before it.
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
import app.crypto.StringDecryptor;

public class BannerAdView extends AdContainerView {

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * Forwards a card button click to actionCallback and drops it when the callback, ad data or
     * click info is missing. The click type is 3 when fixFlushEnabled is set and 0 otherwise.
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
            // The coordinates are zeroed before forwarding, so the callback never receives real
            // touch positions for button clicks.
            clickInfo.setClickX(0.0).setClickY(0.0);
            actionCallback.onButtonClick(clickInfo, type);
        }
    };

    /**
     * Background clicks reach actionCallback with type 4 only while bgClickEnabled is true; the
     * button listener has no such flag.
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
     * Creates a fresh card on each call, using scene 3 when alternateScene is set and 1 otherwise.
     * Taking the id from dialogViewId makes the LEFT_OF and ABOVE rules that use
     * appInfoCard.getId() point at this card.
     */
    private void initDialog() {
        appInfoCard = new AppInfoCard(context);
        appInfoCard.setScene(alternateScene ? 3 : 1);
        int dialogId = dialogViewId;
        appInfoCard.setId(dialogId);
        appInfoCard.setDialogListener(dialogListener);
        appInfoCard.setBtnClick(actionClickListener);
        appInfoCard.setBgClick(bgClickListener);
    }

    private void attachActionView() {
        // Runs 100 ms later on this view's queue. prepareActionView runs first so getActionView
        // has a view to return, and a null result skips attaching.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());
                    // Only RelativeLayout params can carry the bottom-alignment rule; other param
                    // types are added without it.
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
        // The placeholder tag is shown only in display mode 1; other modes leave the card as it
        // is.
        if (mode == 1) {
            if (appInfoCard != null) {
                appInfoCard.showPlaceholderTag();
            }
        }
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        if (appInfoCard != null) {
            appInfoCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAdShown() {
        // The card shows tags from the ad data only while fixFlushEnabled is off.
        if (!fixFlushEnabled) {
            appInfoCard.showTags(adData);
        }
    }

    // 70% of the longer screen side
    private int getSuperBiggerBannerMaxProportion() {
        // Taking the max makes the size the same in either orientation. On a 1080x2400 screen the
        // result is (int)(2400 * 0.7) = 1680 px, truncated toward zero.
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())) * 0.7f);
    }

    @Override
    public void layoutRightBanner() {
        // Used as the card width here; layoutBottomBanner uses the same value as the card height.
        int bannerWidth = getSuperBiggerBannerMaxProportion();
        initDialog();

        RelativeLayout.LayoutParams dialogLP = new RelativeLayout.LayoutParams(bannerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoCard, dialogLP);
        appInfoCard.bindAd(adData, scene);

        // Edits the content layout's existing params, which must be RelativeLayout params for the
        // cast to succeed. The LEFT_OF rule keeps the content from sitting under the card.
        RelativeLayout.LayoutParams closeLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeLP.addRule(RelativeLayout.LEFT_OF, appInfoCard.getId());
        contentLayout.setLayoutParams(closeLP);

        controlBar.setColors(StringDecryptor.decrypt(new byte[]{},
            45),
            StringDecoder.decode(new byte[]{},
            221), StringDecryptor.decrypt(new byte[]{},
            248));
        controlBar.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        // Called after the card is added so the control bar is moved to the front again.
        controlBar.bringToFront();
        controlBar.setRewardCloseBg(null);
        attachActionView();
    }

    @Override
    public void layoutBottomBanner() {
        int bannerHeight = getSuperBiggerBannerMaxProportion();
        initDialog();

        RelativeLayout.LayoutParams dialogLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        dialogLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoCard, dialogLP);
        appInfoCard.bindAd(adData, scene);

        RelativeLayout.LayoutParams closeLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        closeLP.addRule(RelativeLayout.ABOVE, appInfoCard.getId());
        contentLayout.setLayoutParams(closeLP);

        // The offset tracks the card height. At density 3 with a 1680 px card, 6.67 dp is about 20
        // px, giving an offset of about 1660 px.
        controlBar.setOffset(getContext(), bannerHeight - DensityUtils.dp2px(getContext(), 6.67f));
        controlBar.bringToFront();
        controlBar.setRewardCloseBg(null);
        attachActionView();
    }

    @Override
    public void bindAd(AdData adData, BackUrlInfo backUrlInfo, String tag, int index, int preIndex, boolean isFromShake) {
        super.bindAd(adData, backUrlInfo, tag, index, preIndex, isFromShake);
    }

    @Override
    public void initBackground() {
        super.initBackground();
        // Runs after the superclass setup so white replaces whatever background that setup
        // applied.
        setBackgroundColor(Color.WHITE);
    }
}
