/*
 * Builds an ad layout that splits the screen between a content area and an app-info card, which
 * takes 70% of the width in landscape or 70% of the height in portrait. Both layout methods follow
 * the same order. They create the card, add it with an id, position the content area against that
 * id, place the shared close view in front, and then add an action view 100 ms later. The card's
 * button and background taps pass through two listeners that check for null state and tag each
 * click with a type before forwarding it to the inherited clickListener.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.StringDecoder;

public class AdInfoLayout extends BaseAdLayout {

    /**
     * Forwards action-button taps with type 3 for reward ads and 0 otherwise. The X/Y offsets are
     * zeroed so a button click carries no position offset. Taps are dropped while the listener, ad
     * data or click info is null.
     */
    public final AdWidgetClickListener buttonClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View clickView, AdClickInfo clickInfo) {
            if (clickListener == null || adData == null || clickInfo == null) {
                return;
            }

            int clickType = isRewardAd ? 3 : 0;
            clickInfo.setOffsetY(0.0).setOffsetX(0.0);
            clickListener.onButtonClick(clickInfo, clickType);
        }
    };

    /**
     * Forwards taps on the card background and icon with type 4. Unlike the button path, this one
     * is also blocked while isClickEnabled is false.
     */
    public final AdWidgetClickListener backgroundClickListener = new AdWidgetClickListener() {

        @Override
        public void onWidgetClick(View clickView, AdClickInfo clickInfo) {
            if (clickListener == null || !isClickEnabled || adData == null || clickInfo == null) {
                return;
            }
            clickListener.onBackgroundClick(clickInfo, 4);
        }

    };

    public AdInfoLayout(Context context) {
        super(context);
    }

    /**
     * Must run before the card is added or positioned. The content layout's LEFT_OF/ABOVE rule
     * reads INFO_CARD_ID from the card, and the card stores the scene (3 for reward scenes, 1
     * otherwise) for its button styling in bindAd.
     */
    private void createCardView() {
        infoCard = new AppInfoCard(context);

        infoCard.setScene(isRewardScene ? 3 : 1);
        infoCard.setId(INFO_CARD_ID);

        infoCard.setDialogListener(dialogListener);
        infoCard.setBtnClick(buttonClickListener);
        infoCard.setBgClick(backgroundClickListener);
    }

    /**
     * After 100 ms, builds and fetches the action view, gives it a fresh id, pins it to the bottom
     * when its params support rules, and adds it to contentLayout. A null action view is skipped.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateViewId());

                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams) actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }

                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void layoutLandscape() {
        // For example, a 2400 px wide screen gives a card 1680 px wide, anchored right at full
        // height.
        int width = (int) (ElapsedUtil.getScreenWidth() * 0.7f);
        createCardView();
        LayoutParams cardParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        cardParams.addRule(ALIGN_PARENT_RIGHT);
        addView(infoCard, cardParams);
        infoCard.bindAd(adData, scene);

        // The cast requires contentLayout to already hold the parent's rule-capable LayoutParams.
        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentParams.addRule(LEFT_OF, infoCard.getId());
        contentLayout.setLayoutParams(contentParams);

        // The close view is placed 20 dp in and brought to front, because the card added just
        // before would otherwise draw over it.
        rewardCloseView.setTexts(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 89));
        rewardCloseView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void layoutPortrait() {
        // For example, a 2400 px tall screen gives a card 1680 px tall, anchored to the bottom,
        // with the content placed above it.
        int height = (int) (ElapsedUtil.getScreenHeight() * 0.7f);
        createCardView();
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        cardParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(infoCard, cardParams);
        infoCard.bindAd(adData, scene);

        LayoutParams contentParams = (LayoutParams) contentLayout.getLayoutParams();
        contentParams.addRule(ABOVE, infoCard.getId());
        contentLayout.setLayoutParams(contentParams);

        // Offsets the close view by the card height minus 6.67 dp, so it sits just inside the
        // card's top edge.
        rewardCloseView.updatePosition(getContext(), height - DensityUtils.dp2px(getContext(), 6.67f));
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void resetBackground() {
        super.resetBackground();
        // Runs after super so the white color replaces whatever the base class set.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onShow() {
        // Only view mode 1 swaps in the placeholder tag, and only after the card has been created.
        if (viewMode == 1) {
            if (infoCard != null) {
                infoCard.showPlaceholderTag();
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (infoCard != null) {
            infoCard.setVisibility(GONE);
        }
    }

    @Override
    public void refreshAdInfo() {
        // Expects infoCard to exist, which means one of the layout methods has already run. Reward
        // ads keep the description and never show tags.
        if (!isRewardAd) {
            infoCard.showTags(adData);
        }
    }

}
