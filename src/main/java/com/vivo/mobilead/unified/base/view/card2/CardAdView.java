/*
 * Builds a fixed-height horizontal ad card and binds one ad to it, starting from setAdData.
 * setAdData stores the ad, lets initViews rebuild the shared child views, and then chooses one of
 * four layout methods from the ad type and its material: a blurred image background, text only, an
 * icon with rating, or an icon with app details. It then adds the close icon, an optional
 * interaction widget and an optional close widget. Those steps depend on each other: the layouts
 * use the icon and action-container ids that initViews creates, and addCloseWidget uses the
 * closeIcon and closeContainer made by addCloseButton. The S8View getters report the alpha, bounds
 * and occluding views of the card, the action button and the close icon.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInteractionInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdRatingInfo;
import com.vivo.ad.ui.shape.ShapeUtils;
import com.vivo.ad.view.AdCloseView;
import com.vivo.ad.view.AdGifView;
import com.vivo.ad.view.RatingBarView;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;
import com.vivo.mobilead.unified.base.view.clickable.AdWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.NativeClickAdView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.ExposureHelper;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.StyleUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.view.ViewTreeUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.listener.AdExposureListener;

import java.io.File;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * The card is rebuilt from scratch on each setAdData call, so every view field points at the views
 * of the most recently bound ad.
 */
public class CardAdView extends BaseAdView implements S8View, AdExposureListener {

    /**
     * The ad last passed to setAdData; the click listeners read it through getAdModel when they
     * report a click.
     */
    private AdData adModel;
    private ImageView arrowIcon;
    private NativeClickAdView iconView;
    private ImageView closeIcon;
    private RelativeLayout closeContainer;
    private RelativeLayout actionContainer;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView developerView;
    private TextView descView;
    private TextView infoView;
    private TextView scoreView;
    private TextView sizeView;
    private TextView subtitleView;
    private RatingBarView downloadButton;
    private ActionButtonView actionButton;
    private ImageView tagIcon;
    /**
     * Created only when the ad's interaction info is enabled. It stays null otherwise, and the
     * action button then keeps its own click listener.
     */
    private AdWidgetView interactiveView;
    private AdCloseView closeWidget;
    private String placeholderText = StringDecryptor.decrypt2(new byte[]{}, 239);
    private String separatorText = StringDecoder.decode(new byte[]{}, 210);
    private String fallbackText = StringDecoder.decode(new byte[]{}, 95);

    /**
     * Shared by the action button, the interaction widget and the exposure helpers. It reports
     * clicks as button clicks, while the card and icon report ad clicks through onAdClick.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdClickInfo clickInfo) {
            if (adCallback != null) {
                adCallback.onButtonClick(view, getAdModel(CardAdView.this), clickInfo);
            }
        }
    };

    /**
     * Attached to the close icon, or to the close widget instead when an enabled close interaction
     * is present; it forwards only to onCloseClick.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adCallback != null) {
                adCallback.onCloseClick();
            }
        }
    };

    public CardAdView(Context context) {
        this(context, null);
    }

    public CardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Icon-and-details layout for app ads in detail style. The icon sits at the left and the
     * action container at the right. A vertical panel between them holds the title, then an info
     * row (info text, a 1dp separator, size), then a footer row (developer, a divider, the rating
     * bar). Title, info, size and developer are filled only when rating info exists and the ad is
     * not a light app; otherwise the info row is hidden and the title is left unbound.
     */
    private void layoutWithDetails(AdData adData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout infoPanel = new LinearLayout(context);
        infoPanel.setOrientation(LinearLayout.VERTICAL);

        // WRAP_CONTENT panel, vertically centered (rule 15), placed right of the icon (rule 1) and
        // left of the action container (rule 0). Both ids must already be set by initViews.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.leftMargin = DensityUtils.dip2px(context, 10.0f);
        params.rightMargin = DensityUtils.dip2px(context, 11.0f);
        params.addRule(15);
        params.addRule(1, iconView.getId());
        params.addRule(0, actionContainer.getId());

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.addView(infoView);

        // Thin 1dp by 10dp vertical line that separates the info text from the size text.
        View factorView = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 10.0f));
        lineParams.leftMargin = DensityUtils.dip2px(context, 7.0f);
        lineParams.rightMargin = DensityUtils.dip2px(context, 7.0f);
        factorView.setLayoutParams(lineParams);
        factorView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 64)));
        infoRow.addView(factorView);
        infoRow.addView(sizeView);

        LinearLayout footerRow = new LinearLayout(context);
        footerRow.setOrientation(LinearLayout.HORIZONTAL);
        footerRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams developerParams = new LinearLayout.LayoutParams(-2, -2);
        // Weight 1 lets the developer name take the free width and ellipsize, pushing the divider
        // and rating bar to the end of the row.
        developerParams.weight = 1.0f;
        footerRow.addView(developerView, developerParams);

        View divider = new View(context);
        final int iconGap = DensityUtils.dip2px(context, 4.0f);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        dividerParams.leftMargin = iconGap;
        dividerParams.rightMargin = iconGap;
        dividerParams.weight = 0.0f;
        divider.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 150)));
        footerRow.addView(divider, dividerParams);

        LinearLayout.LayoutParams detailRowParams = new LinearLayout.LayoutParams(-1, -2);
        detailRowParams.weight = 0.0f;

        // A new rating bar is created on every layout pass, so it is bound here with bindAd rather
        // than in initViews.
        downloadButton = new RatingBarView(getContext());
        downloadButton.setTextStyle(Color.parseColor(StringDecoder.decode(new byte[]{}, 0)), 9);
        downloadButton.setId(ViewIdUtils.generateViewId());
        footerRow.addView(downloadButton, detailRowParams);

        infoPanel.addView(titleView);
        int gap = DensityUtils.dip2px(context, 4.0f);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-2, -2);
        infoParams.topMargin = gap;
        infoPanel.addView(infoRow, infoParams);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(-2, -2);
        footerParams.topMargin = gap;
        infoPanel.addView(footerRow, footerParams);
        // Stores the returned handler in place of the one passed in, so exposure tracking follows
        // the newly built panel and clicks inside it reach widgetClickListener.
        exposureHandler = ExposureHelper.attach(getContext(), infoPanel, adData, exposureHandler, widgetClickListener);

        contentLayout.addView(iconView);
        contentLayout.addView(infoPanel, params);
        contentLayout.addView(actionContainer);
        // The icon loads asynchronously; loadImageInto posts the result back to this view when it
        // arrives.
        loadImageInto(iconView, MaterialUtils.getIconUrl(adData));
        AdRatingInfo ratingInfo = adData.getRatingInfo();

        if (ratingInfo != null) {
            if (adData.isLightAppAd()) {
                infoRow.setVisibility(GONE);
            } else {
                if (!TextUtils.isEmpty(ratingInfo.getInfoText())) {
                    String tag;
                    String developerName = ratingInfo.getInfoText();
                    // The info text gets a fixed prefix, and the whole result is cut to at most 8
                    // characters. For example, a 12-character combined string keeps only its first
                    // 8 characters, and a 6-character one is shown unchanged.
                    final String formatDeveloperName = StringDecoder.decode(new byte[]{}, 199).concat(developerName);
                    if (formatDeveloperName.length() > 8) {
                        tag = formatDeveloperName.substring(0, 8);
                    } else {
                        tag = formatDeveloperName;
                    }
                    infoView.setText(tag);
                }
                // Integer division by 1024, clamped to at least 1. A size of 3072 shows 3, and any
                // size below 1024 (including 0) shows 1, so a positive value is always displayed.
                int sizeMb = (int) (ratingInfo.getSize() / 1024);
                if (sizeMb <= 0) {
                    sizeMb = 1;
                }
                sizeView.setText(sizeMb + StringDecryptor.decrypt2(new byte[]{}, 242));
                developerView.setText(ratingInfo.getDeveloper());

                AdTextUtils.bindText(getContext(), adData, titleView, ratingInfo.getName());
            }
        } else {
            infoRow.setVisibility(GONE);
        }
        // Runs even when the info row is hidden, so the rating bar and action button always
        // reflect the ad. The button is reset before it is restyled and its text is set.
        downloadButton.bindAd(adData, adPosition);
        actionButton.resetState();
        actionButton.refreshStyle();
        actionButton.setText(adData);
    }

    /**
     * Recreates every shared child view and the card-level click handling. It must run before any
     * layout method, since those reuse iconView, titleView, descView, actionContainer and the
     * rest, and read the ids assigned here.
     */
    private void initViews(Context context) {
        // Clears the previous card so that binding a second ad does not stack a second layout on
        // top of the first.
        removeAllViews();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    // If building the click info throws, clickInfo stays the empty default. If
                    // only attachViewInfo throws, the built info with coordinates, jump type and
                    // area is kept. Either way onAdClick is still called.
                    try {
                        clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, RequestConfig.ClickSource.AD_VIEW)
                                .setJumpType(NativeManager.getInstance().handlerJump(v))
                                .setClickArea(NativeManager.getInstance().getArea(v));
                        SystemUtil.attachViewInfo(v, clickInfo);
                    } catch (Throwable ignored) {

                    }
                    adCallback.onAdClick(v, getAdModel(CardAdView.this), clickInfo);
                }
            }
        });

        // Gives the whole card a rounded rectangle background with radius 16.
        setBackground(ShapeUtils.createRoundRect(getContext(), 16.0F, StringDecryptor.decrypt2(new byte[]{}, 247)));

        // 60dp square icon with 15dp left and 14dp top and bottom margins; its generated id
        // anchors the text panels laid out right of it.
        iconView = new NativeClickAdView(context, DensityUtils.dip2px(context, 15.0f));
        int adIconWidth = DensityUtils.dip2px(context, 60.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adIconWidth, adIconWidth);
        int margin = DensityUtils.dip2px(context, 14.0f);
        params.leftMargin = DensityUtils.dip2px(context, 15.0f);
        params.topMargin = margin;
        params.bottomMargin = margin;
        iconView.setLayoutParams(params);
        iconView.setId(ViewIdUtils.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clicks on the icon count as ad clicks, not button clicks, unlike the action button.
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickInfo) {
                if (adCallback != null) {
                    adCallback.onAdClick(view, getAdModel(CardAdView.this), clickInfo);
                }
            }
        });

        titleView = new TextView(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text sizes in this method are in dp.
        titleView.setTextSize(1, 16.0f);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        tagIcon = new ImageView(context);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8.0f), DensityUtils.dip2px(context, 9.0f));
        int baseMargin = DensityUtils.dip2px(context, 3.0f);
        tagParams.rightMargin = baseMargin;
        tagIcon.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 127)));
        tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        tagIcon.setLayoutParams(tagParams);

        scoreView = new TextView(context);
        scoreView.setTextSize(1, 11.0f);
        scoreView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 194)));
        scoreView.setSingleLine();
        scoreView.setIncludeFontPadding(false);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(1, 11.0f);
        subtitleView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 227)));
        subtitleView.setSingleLine();
        subtitleView.setAlpha(0.7f);
        subtitleView.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 241)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.4f));
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowParams);

        descView = new TextView(context);
        descView.setTextSize(1, 12.0f);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        infoView = new TextView(context);
        infoView.setTextSize(1, 12.0f);
        infoView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 126)));
        infoView.setSingleLine();
        infoView.setAlpha(0.5f);

        sizeView = new TextView(context);
        sizeView.setTextSize(1, 12.0f);
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 188)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        developerView = new TextView(context);
        developerView.setTextSize(1, 9.0f);
        developerView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 163)));
        developerView.setSingleLine();
        developerView.setEllipsize(TextUtils.TruncateAt.END);

        // The action container is full height (-1) and wraps its width. It is anchored to the
        // parent's right edge (rule 11) with a 15dp margin and centered vertically (rule 15), and
        // the action button is centered vertically inside it.
        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(-2, -1);
        actionButton = new ActionButtonView(context);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(-2, -2);
        btnParams.addRule(15);
        actionButton.setLayoutParams(btnParams);
        actionContainer.setId(ViewIdUtils.generateViewId());
        actionParams.addRule(11);
        actionParams.addRule(15);
        actionParams.rightMargin = DensityUtils.dip2px(context, 15.0f);
        actionContainer.setLayoutParams(actionParams);
        actionContainer.addView(actionButton);
        // Default click route for the action button. addInteractiveView removes it when an enabled
        // interaction widget takes over.
        actionButton.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Adds a 16dp close icon, wrapped in its own container, to the card with 8dp left and 2.33dp
     * top margins. It runs after the layout so the close icon is added after the content.
     */
    private void addCloseButton() {
        closeContainer = new RelativeLayout(getContext());
        closeIcon = new ImageView(getContext());
        closeIcon.setLayoutParams(new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 16.0f), DensityUtils.dip2px(getContext(), 16.0f)));
        closeIcon.setImageDrawable(
                BitmapUtil.loadDrawable(getContext(), StringDecryptor.decrypt2(new byte[]{}, 143)));
        closeIcon.setOnClickListener(closeClickListener);
        // These params size and offset the container. The icon inside keeps its own 16dp params
        // until addCloseWidget may resize it.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(-2, -2);
        closeParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        closeParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        closeContainer.addView(closeIcon);
        addView(closeContainer, closeParams);
    }

    /**
     * Static accessor used by the anonymous listeners to read the bound ad from this card.
     */
    public static AdData getAdModel(CardAdView cardAdView) {
        return cardAdView.adModel;
    }

    /**
     * Static bridge to the private toRoundedBitmap helper.
     */
    public static Bitmap roundBitmap(CardAdView cardAdView, Bitmap bitmap, float radius) {
        return cardAdView.toRoundedBitmap(bitmap, radius);
    }

    /**
     * Layout for non-app ads without images: a title and a description stacked at the left with
     * 24dp left and 27dp vertical margins, and the action container at the right. There is no
     * icon.
     */
    private void layoutTextOnly(AdData adData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(titleView);
        panel.addView(descView);
        // The exposure helper covers only the text panel here, not the action container.
        exposureHandler = ExposureHelper.attach(getContext(), panel, adData, exposureHandler, widgetClickListener);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-2, -2);
        panelParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        int paddingV = DensityUtils.dip2px(context, 27.0f);
        panelParams.topMargin = paddingV;
        panelParams.bottomMargin = paddingV;
        panelParams.addRule(15);
        panelParams.addRule(9);
        // Rules 15, 9 and 0 center the panel vertically, align it to the parent's left and keep it
        // left of the action container, so long text cannot run under the button.
        panelParams.addRule(0, actionContainer.getId());
        contentLayout.addView(panel, panelParams);

        RelativeLayout.LayoutParams btnContainerParams = new RelativeLayout.LayoutParams(-2, -2);
        btnContainerParams.addRule(15);
        btnContainerParams.addRule(11);
        btnContainerParams.rightMargin = DensityUtils.dip2px(context, 15.0f);
        contentLayout.addView(actionContainer, btnContainerParams);

        AdMaterial material = adData.getMaterial();
        if (material != null) {
            AdTextUtils.bindText(getContext(), adData, titleView, material.getTitle());
        }
        // The description is set even when material is null; only the title depends on material
        // being present.
        descView.setText(formatDescription(adData));
        actionButton.resetState();
        actionButton.refreshStyle();
        actionButton.setText(adData);
    }

    /**
     * Icon-and-rating layout for app ads not in detail style. The panel holds the title, then a
     * rating row (tag icon, score, separator, subtitle, arrow), then the description. The rating
     * row is hidden for light-app ads or when rating info is missing.
     */
    private void layoutWithRating(AdData adData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-2, -2);
        panelParams.leftMargin = DensityUtils.dip2px(context, 10.0f);
        panelParams.rightMargin = DensityUtils.dip2px(context, 11.0f);
        panelParams.addRule(15);
        panelParams.addRule(1, iconView.getId());
        panelParams.addRule(0, actionContainer.getId());

        // Horizontal row, centered vertically, so the 8dp and 9dp tag icon and the 7.4dp arrow
        // line up with the 11dp text.
        LinearLayout ratingRow = new LinearLayout(context);
        ratingRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingRow.setOrientation(LinearLayout.HORIZONTAL);
        ratingRow.addView(tagIcon);
        ratingRow.addView(scoreView);

        View sep = new View(context);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        sepParams.leftMargin = DensityUtils.dip2px(context, 7.0f);
        sepParams.rightMargin = DensityUtils.dip2px(context, 7.0f);
        sepParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        sep.setLayoutParams(sepParams);
        sep.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 128)));
        sep.setAlpha(0.7f);
        ratingRow.addView(sep);
        ratingRow.addView(subtitleView);
        ratingRow.addView(arrowIcon);

        panel.addView(titleView);
        int smallGap = DensityUtils.dip2px(context, 4.0f);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(-2, -2);
        ratingParams.topMargin = smallGap;
        panel.addView(ratingRow, ratingParams);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.topMargin = smallGap;
        panel.addView(descView, descParams);
        exposureHandler = ExposureHelper.attach(getContext(), panel, adData, exposureHandler, widgetClickListener);

        contentLayout.addView(iconView);
        contentLayout.addView(panel, panelParams);
        contentLayout.addView(actionContainer);
        loadImageInto(iconView, MaterialUtils.getIconUrl(adData));
        AdMaterial material = adData.getMaterial();
        if (material != null) {
            AdTextUtils.bindText(getContext(), adData, titleView, material.getTitle());
        }
        AdRatingInfo ratingInfo = adData.getRatingInfo();
        if (ratingInfo != null) {
            if (adData.isLightAppAd()) {
                ratingRow.setVisibility(GONE);
            } else {
                // The score is shown exactly as String.valueOf prints it, with no rounding.
                scoreView.setText(String.valueOf(ratingInfo.getScore()));
                subtitleView.setText(formatDeveloperName(ratingInfo));
            }
        } else {
            ratingRow.setVisibility(GONE);
        }
        descView.setText(formatDescription(adData));
        actionButton.resetState();
        actionButton.refreshStyle();
        actionButton.setText(adData);
    }

    /**
     * Image layout for non-app ads that have images. A rounded FrameLayout root holds a 52dp
     * content strip, vertically centered, with white bold shadowed text and the action button. The
     * strip's background is the first image, taken only from the bitmap cache, and then a blurred
     * copy is handled by BlurCallback.
     */
    private void layoutWithBackground(AdData adData) {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        root.setBackground(
                ShapeUtils.createRoundRect(context, 16.0f, StringDecoder.decode(new byte[]{}, 187)));
        addView(root, rootParams);

        contentLayout = new RelativeLayout(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // -1 is opaque white. Restyling the shared title and description does not carry over to
        // later ads because initViews creates new text views on each bind.
        titleView.setTextColor(-1);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(StringDecoder.decode(new byte[]{}, 139)));
        descView.setTextColor(-1);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 89)));
        descView.setAlpha(1.0f);
        panel.addView(titleView);
        panel.addView(descView);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-2, -2);
        panelParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        int pad = DensityUtils.dip2px(context, 27.0f);
        panelParams.topMargin = pad;
        panelParams.bottomMargin = pad;
        panelParams.addRule(15);
        panelParams.addRule(9);
        panelParams.addRule(0, actionContainer.getId());
        contentLayout.addView(panel, panelParams);

        RelativeLayout.LayoutParams btnContainerParams = new RelativeLayout.LayoutParams(-2, -2);
        btnContainerParams.addRule(15);
        btnContainerParams.addRule(11);
        btnContainerParams.rightMargin = DensityUtils.dip2px(context, 15.0f);
        contentLayout.addView(actionContainer, btnContainerParams);

        actionButton.resetState();
        actionButton.refreshStyle();
        actionButton.setText(adData);
        AdMaterial material = adData.getMaterial();
        if (material != null) {
            AdTextUtils.bindText(getContext(), adData, titleView, material.getTitle());
            List<String> images = material.getImageUrls();
            if (images != null && !images.isEmpty()) {
                final String imageUrl = images.get(0);
                // Only a bitmap already in the cache is used; when it is missing nothing is
                // loaded, and the strip keeps no image background.
                Bitmap bitmap = CacheManager.getInstance().getBitmap(imageUrl);
                if (bitmap != null) {
                    // The unblurred bitmap is shown right away, before the asynchronous blur
                    // result is delivered to BlurCallback.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    Bitmap scaled = BlurUtil.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    // The bitmap is first scaled to the card's default width and height, so the
                    // blur works on card-sized pixels. BlurCallback receives this view, the
                    // context and that scaled bitmap.
                    BlurUtil.blur(scaled, 1.0f, 50, new BlurCallback(this, context, scaled));
                }
            }
        }
        descView.setText(formatDescription(adData));
        // Gravity 16 is Gravity.CENTER_VERTICAL: a 52dp-high strip, centered inside the 90dp root.
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(
                getDefaultWidth(), DensityUtils.dip2px(context, 52.0f));
        innerParams.gravity = 16;
        root.addView(contentLayout, innerParams);
        exposureHandler =
                ExposureHelper.attach(getContext(), root, adData, exposureHandler, widgetClickListener);
    }

    /**
     * Builds the rating-row subtitle: a fixed fallback string when the rating info or its subtitle
     * is null or empty, otherwise the subtitle with a fixed suffix appended.
     */
    private String formatDeveloperName(AdRatingInfo ratingInfo) {
        if (ratingInfo == null || TextUtils.isEmpty(ratingInfo.getSubtitle())) {
            return StringDecryptor.decrypt2(new byte[]{}, 128);
        }
        return ratingInfo.getSubtitle() + StringDecoder.decode(new byte[]{}, 86);
    }

    /**
     * Does nothing unless the ad has interaction info. The action button is bound with mode 1
     * whenever the info exists, but the widget is added to the action container only when the info
     * is enabled.
     */
    private void addInteractiveView(AdData adData) {
        AdInteractionInfo info = adData.getInteractionInfo();
        if (info != null) {
            if (interactiveView != null) {
                // Removes a widget left over from an earlier bind before deciding whether a new
                // one is needed.
                actionContainer.removeView(interactiveView);
            }
            actionButton.bindAdData(adData, 1);
            if (info.isEnabled()) {
                interactiveView = new AdWidgetView(getContext());
                // With the listener cleared, clicks are reported only through the interaction
                // widget, so one tap is not reported twice.
                actionButton.setOnAWClickListener(null);
                interactiveView.setOnADWidgetClickListener(widgetClickListener);
                interactiveView.setDataToView(info);
                actionContainer.addView(interactiveView);
            }
        }
    }

    /**
     * Uses the ad's close interaction info, if any, to resize the close icon. When that info is
     * enabled, it also moves close handling from the icon to a new AdCloseView. It requires
     * addCloseButton to have run first, because it reads closeIcon and closeContainer.
     */
    private void addCloseWidget(AdData adData) {
        AdInteractionInfo info = adData.getCloseInteractionInfo();
        if (info != null) {
            closeWidget = new AdCloseView(getContext());
            ViewGroup.LayoutParams closeParams = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The resize and centering (rule 13, CENTER_IN_PARENT) apply only when the icon's
            // current params are RelativeLayout params. The size comes from the info, with 16dp
            // passed as the default.
            if (closeParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeParams;
                layoutParams.addRule(13);
                layoutParams.width = info.getWidth(getContext(), 16.0f);
                layoutParams.height = info.getHeight(getContext(), 16.0f);
                closeIcon.setLayoutParams(layoutParams);
            }
            // Close clicks are moved from the icon to the widget, so only one of them forwards to
            // onCloseClick.
            if (info.isEnabled()) {
                closeIcon.setOnClickListener(null);
                closeWidget.setDataToView(info);
                closeWidget.setOnClickListener(closeClickListener);
                closeContainer.addView(closeWidget);
            }
        }
    }

    /**
     * Returns a new bitmap the same size as the input, with rounded corners of the given radius
     * and transparent pixels outside them. The output uses ARGB_4444, so it has less colour depth
     * than a typical ARGB_8888 source.
     */
    private Bitmap toRoundedBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectBounds = new RectF(bounds);
        // Clears the canvas to fully transparent so only the rounded shape is opaque before the
        // image is drawn over it.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectBounds, radius, radius, paint);
        // SRC_IN keeps image pixels only where the rounded rectangle was painted, which crops the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, bounds, rectBounds, paint);
        return output;
    }

    /**
     * Loads the URL through the shared ImageLoader. Both callbacks post to this view, so the image
     * is set on the UI thread even if the loader calls back on another thread.
     */
    private void loadImageInto(final AdGifView gifView, String imageUrl) {
        ImageLoader loader = ImageLoader.getInstance();
        loader.load(imageUrl, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifView != null) {
                            gifView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String key, final byte[] data, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifView != null) {
                            gifView.setGifRoundWithOverlayColor(
                                    Color.parseColor(StringDecoder.decode(new byte[]{}, 129)));
                            gifView.setGifData(data, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports a description of this card's view hierarchy as its alpha info.
     */
    @Override
    public String getAdAlpha() {
        return ViewTreeUtils.describeViewHierarchy(this);
    }

    @Override
    public String getAdAreaCover() {
        // Describes the views that overlap the card, starting from its parent; the parent is cast
        // to ViewGroup directly, with no type check.
        ViewGroup parent = (ViewGroup) getParent();
        return ViewTreeUtils.describeOccludingViews(parent);
    }

    @Override
    public String getAdCoordinate() {
        // Returns an empty string when the card is detached or its parent is not a ViewGroup.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            return ViewTreeUtils.describeViewBounds(viewGroup);
        }
        return "";
    }

    /**
     * The button and close getters use actionButton and closeIcon, so they need setAdData to have
     * run first.
     */
    @Override
    public String getBtnAlpha() {
        return String.valueOf(ViewTreeUtils.getAlphaPercent(actionButton));
    }

    @Override
    public String getBtnCoordinate() {
        return ViewTreeUtils.describeViewBounds(actionButton);
    }

    @Override
    public int getCloseAlpha() {
        return ViewTreeUtils.getAlphaPercent(closeIcon);
    }

    @Override
    public String getCloseAreaCover() {
        return ViewTreeUtils.describeOccludingViews(closeIcon);
    }

    @Override
    public String getCloseCoordinate() {
        return ViewTreeUtils.describeViewBounds(closeIcon);
    }

    /**
     * Fixed 90dp height, for example 270px at density 3.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90.0f);
    }

    /**
     * The smaller of 360dp and the shorter screen side, minus 15dp on each side. At density 3 on a
     * 1080 by 2340 screen, min(1080, 1080) - 90 gives 990px, if the screen sizes are in pixels. On
     * a wide tablet the 360dp cap applies.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DensityUtils.dip2px(getContext(), 360.0f),
                Math.min(ElapsedUtil.getScreenWidth(), ElapsedUtil.getScreenHeight()))
                - DensityUtils.dip2px(getContext(), 15.0f) * 2;
    }

    /**
     * Entry point for binding an ad. The order matters: views are rebuilt, then one layout is
     * chosen, then the close button, interaction widget and close widget are added, and only then
     * is onAdBound called. The position argument is not read here; the details layout uses the
     * adPosition field instead.
     */
    @Override
    public void setAdData(AdData adData, int position) {
        adModel = adData;
        // Rebuilds all child views, so calling this again with a new ad replaces the whole card.
        initViews(getContext());
        // Plain ads use the image or text card, app ads use the icon card with app details.
        if (!adData.isAppAd() && !adData.isStoreAd() && !adData.isLightAppAd()) {
            AdMaterial material = adData.getMaterial();
            // Images count only when the list is non-null and non-empty; the text layout is used
            // otherwise, including when material is null.
            boolean hasImages = material != null && material.getImageUrls() != null && material.getImageUrls().size() > 0;
            if (hasImages) {
                layoutWithBackground(adData);
            } else {
                layoutTextOnly(adData);
            }
        } else {
            if (StyleUtils.isDetailStyle(adData)) {
                layoutWithDetails(adData);
            } else {
                layoutWithRating(adData);
            }
        }
        // Must come before addCloseWidget, which resizes closeIcon and adds to closeContainer.
        addCloseButton();
        addInteractiveView(adData);
        addCloseWidget(adData);
        // Clears any pending task before onAdBound is notified with this card and the ad.
        pendingTask = null;
        onAdBound(this, adData);
    }
}
