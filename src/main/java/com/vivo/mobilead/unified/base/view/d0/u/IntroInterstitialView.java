/*
 * Builds an interstitial whose material, title, app line and action button sit in a vertical
 * column inside an intro frame: an unfolding frame for layout type 52, tilted cards otherwise.
 * bind clears the content, builds the column, starts loading the material picture and adds the
 * frame. When the picture arrives, a blurred copy goes behind the material and onRendered is
 * called. The content becomes visible only once both the render and the intro animation have
 * finished, in either order, or right after rendering if animation was disabled. Sizes scale by t,
 * and colors come from strings returned by StringDecoder and StringDecryptor.
 */
package com.vivo.mobilead.unified.base.view.d0.u;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.d0.InterstitialTemplateView;
import com.vivo.mobilead.unified.base.view.clickable.s;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.InterstitialMaterial;
import com.vivo.mobilead.util.InterstitialBackground;
import com.vivo.mobilead.util.InterstitialAppLine;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.InterstitialActionButton;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class IntroInterstitialView extends InterstitialTemplateView {
    /**
     * Set only for picture material and stays null for video, so onImageLoaded then sets no
     * picture.
     */
    private ImageView materialImage;
    private IntroAnimationFrame introFrame;
    /**
     * Becomes true when the intro animation ends or when animation is disabled; showContent waits
     * for it.
     */
    private boolean introDone;
    /**
     * In bind, 52 selects the unfolding frame and any other value selects the tilted cards.
     */
    private int layoutType;

    public IntroInterstitialView(@NonNull Context context, int layoutType) {
        this(context, null);
        // Assigned after construction, so it is in place before bind reads it.
        this.layoutType = layoutType;
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public int getMaterialContainerWidth() {
        // 268 dp times t; for example, 268 dp at t = 1.5 is 402 dp. createPlayer and the material
        // layout both use this width.
        return DensityUtils.dip2px(getContext(), 268 * t);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), t * 214.33f);
    }

    @Override
    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable gradientDrawable = super.createBackground(radius);
        // Adds a fill color to the corners set by the template.
        gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 99)));
        return gradientDrawable;
    }

    private RelativeLayout createCloseButton() {
        final int closeWidth = DensityUtils.dip2px(getContext(), 8 * t);
        // Stored in the field so that setCloseDelay can hide and reveal this button later.
        closeButton = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        closeButton.setContentDescription(StringDecoder.decode(new byte[]{}, 146));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(BitmapUtil.loadDrawable(getContext(), StringDecryptor.decrypt2(new byte[]{}, 144)));
        rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        closeButton.addView(imageView, rp);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClickListener is read at click time, so it must be set by then.
                closeClickListener.onClick(v);
            }
        });
        // Every corner is rounded by 12 dp times t.
        float corner = DensityUtils.dip2px(getContext(), t * 12);
        float[] radius = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 56)));
        gradientDrawable.setCornerRadii(radius);
        closeButton.setBackground(gradientDrawable);
        return closeButton;
    }

    private LinearLayout createAppLine() {
        final int buttonSize = DensityUtils.dip2px(getContext(), t * 24f);


        LinearLayout linearLayout = new LinearLayout(getContext());
        com.vivo.mobilead.unified.base.view.x.RoundIconView nativeClickAdView = new com.vivo.mobilead.unified.base.view.x.RoundIconView(getContext(), DensityUtils.dip2px(getContext(), t * 4));
        // adClickListener is read here, so it must be set before bind for the icon to report
        // clicks.
        nativeClickAdView.setOnADWidgetClickListener(adClickListener);
        linearLayout.addView(nativeClickAdView, buttonSize, buttonSize);
        // The icon loads asynchronously; without an icon url it stays empty.
        loadImage(nativeClickAdView, MaterialUtils.getIconUrl(adData));

        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 73)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, t * 12);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setText(adData.getTitle());
        textView.setText(adData.getAppInfo().getAppName());
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.leftMargin = DensityUtils.dip2px(getContext(), t * 8);
        tlp.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(textView, tlp);
        return linearLayout;
    }

    private LinearLayout createMaterialLayout() {
        final int corner = DensityUtils.dip2px(getContext(), t * 12);
        LinearLayout mainLayout = new LinearLayout(getContext());
        // The column is as wide as the material and as tall as its children.
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Material type 4 is shown as video, everything else as an image
        if (InterstitialMaterial.materialType(adData) == 4) {
            s_2 = 0;
            // For video, the player goes inside a black container. The player's own click goes
            // through setAdClick, while the container reports through adClickListener.
            materialView = createVideoContainer();
            player = createPlayer();
            // Audio focus stays null when there are no params.
            Boolean audioFocus = null;
            if (this.adParams != null) {
                audioFocus = this.adParams.getAudioFocus();
            }
            player.playInterstitial(adData, this.adParams == null ? "" : this.adParams.getSourceAppend(), StringDecoder.decode(new byte[]{}, 60), audioFocus);
            materialView.addView(player, new LinearLayout.LayoutParams(player.getLayoutParams()));
            materialView.setOnADWidgetClickListener(adClickListener);
            setAdClick(player, adData);
        } else {
            s_2 = 0;
            // For a picture, an image view fills the container and stays empty until
            // onImageLoaded.
            materialView = createImageContainer();
            materialImage = createImageView();
            materialView.addView(materialImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            materialView.setOnADWidgetClickListener(adClickListener);
            setAdClick(materialView, adData);
        }

        mainLayout.addView(materialView, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        // Called for video too, so a video material also gets a blurred backdrop from its picture
        // when one exists.
        loadMaterialImage(adData);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.topMargin = corner;
        rp.leftMargin = corner;
        // The label sits at the top-left, inset by the corner size.
        materialView.addView(createAdLabel(adData, adParams), rp);

        final int closeWidth = DensityUtils.dp2px(getContext(), t * 24);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cp.setMargins(0, corner, corner, 0);
        // The close button is built here, at the top-right, before bind calls setCloseDelay.
        materialView.addView(createCloseButton(), cp);

        // The title takes at most two lines, with margins equal to the corner size.
        TextView textView = createTitle(2, adData);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.setMargins(corner, corner, corner, 0);
        mainLayout.addView(textView, tlp);

        // The app line is added only when the ad has app info, since createAppLine reads
        // getAppInfo.
        if (AppInfoUtil.hasAppInfo(adData)) {
            LinearLayout linearLayout = createAppLine();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), t * 24f));
            lp.topMargin = corner;
            lp.leftMargin = corner;
            lp.rightMargin = corner;
            mainLayout.addView(linearLayout, lp);
        }

        actionButton = new s(getContext());
        actionButton.resetState();
        actionButton.setText(adData);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, t * 16);
        actionButton.setOnAWClickListener(adClickListener);
        // 244 by 48 dp times t, applied to both the view and its params.
        final int buttonWidth = DensityUtils.dip2px(getContext(), t * 244);
        final int buttonHeight = DensityUtils.dip2px(getContext(), t * 48);

        actionButton.setWidth(buttonWidth);
        actionButton.setHeight(buttonHeight);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        alp.topMargin = DensityUtils.dip2px(getContext(), t * 28.67f);
        alp.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(actionButton, alp);
        // When the app line below the button is shown, it gets 8 dp times t of space above it.
        // Otherwise the button gets a 28 dp times t bottom margin, so the column does not end
        // flush with it.
        if (InterstitialAppLine.shows(this.context, mainLayout, this.adData)) {
            LinearLayout.LayoutParams lslp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), t * 20.67f));
            lslp.topMargin = DensityUtils.dip2px(getContext(), t * 8);
            lslp.gravity = Gravity.CENTER_HORIZONTAL;
            appLine = InterstitialAppLine.add(context, mainLayout, lslp, adData, (int) (t * 12), appLine, adClickListener);
        } else {
            alp.bottomMargin = DensityUtils.dip2px(getContext(), t * 28);
        }
        // Styled last, after its text, size and listener have been set.
        InterstitialActionButton.style(context, 5, adData, actionButton);
        return mainLayout;
    }

    // Content is only shown once the intro animation has finished
    @Override
    public void showContent() {
        // super.showContent also needs rendered, so both must be true. If rendering finishes
        // first, the animation's end calls showContent again; if the animation ends first,
        // onRendered does.
        if (!introDone) {
            return;
        }
        super.showContent();
    }

    public void setAnimationEnable(boolean enable) {
        if (introFrame != null) {
            introFrame.setAnimationEnable(enable);
        }
        // Disabling marks the intro as done, so the content shows as soon as it renders. Before
        // bind, introFrame is null and only this flag changes; bind then builds a new frame with
        // animation on.
        introDone = !enable;
    }

    public IntroInterstitialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroInterstitialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(final com.vivo.ad.model.InterstitialAdData adData, AdParams adParams) {
        // Clears and hides the content and resets rendered before anything is built.
        super.bind(adData, adParams);
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(InterstitialBackground.color(adData));
        if (AppInfoUtil.hasAppInfo(adData)) {
            // Added to content before the intro frame, so the frame is drawn above it.
            addAppInfo(content, adData, sourceAppend);
        }
        // Must run before setCloseDelay, which needs the close button built inside this layout.
        LinearLayout materialLayout = createMaterialLayout();
        if (layoutType == 52) {
            // In the unfolding frame, the column gets a fixed color and padding of 32.67 dp across
            // and 48 dp vertically, times t.
            materialLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 116)));
            introFrame = new UnfoldIntroFrame(getContext());
            int xPadding = DensityUtils.dip2px(getContext(), t * 32.67f);
            int yPadding = DensityUtils.dip2px(getContext(), t * 48);
            introFrame.setPadding(xPadding, yPadding, xPadding, yPadding);
            introFrame.addView(materialLayout);
        } else {
            introFrame = new TiltedCardsIntroFrame(getContext(), t);
            // For the tilted cards, the column goes in through setContent.
            materialLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 189)));
            introFrame.setContent(materialLayout);
        }
        setPadding(0, 0, 0, 0);

        // The listener is set before the frame is added. Adding the frame to an attached view
        // starts the intro at once, and its end must be heard.
        introFrame.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                introDone = true;
                showContent();
            }
        });

        content.addView(introFrame);
        // A delay of 0 or less leaves the close button visible from the start.
        setCloseDelay(InterstitialMaterial.closeDelay(adData));
    }

    @Override
    public com.vivo.ad.view.InterstitialAdTagView createAdTagView(Context context) {
        com.vivo.ad.view.InterstitialAdTagView adLabelView = new com.vivo.ad.view.InterstitialAdTagView(context);
        // The padding is 4 dp across and 2 dp vertically.
        int hp = DensityUtils.dip2px(getContext(), 4);
        int vp = DensityUtils.dip2px(getContext(), 2);
        adLabelView.setPadding(hp, vp, hp, vp);
        adLabelView.setTextSizeAndColor(10, -1);
        return adLabelView;
    }

    @Override
    public void onImageLoaded(String url, final Bitmap loadedImage) {
        // A recycled bitmap is treated like a failed load.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            if (materialImage != null) {
                materialImage.setImageBitmap(loadedImage);
                // F gets the same bitmap only when the picture view exists.
                if (F != null) {
                    F.setImageBitmap(loadedImage);
                }
            }
            // Blurred copy of the image is placed behind the material as its background
            Bitmap scaled = BlurUtil.scale(loadedImage, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
            // The scaled copy is a third of the container on each side; for example, an 804 by 643
            // px container gives 268 by 214 px. Both blur success and failure call
            // onRendered(true), so a failed blur never keeps the content hidden.
            BlurUtil.blur(scaled, 3, 50, new BlurUtil.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    if (materialView != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        // Index 0 puts the blurred picture behind the player or picture, the label
                        // and the close button.
                        materialView.addView(imageView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    IntroInterstitialView.this.onRendered(true);
                }

                @Override
                public void onFailed() {
                    IntroInterstitialView.this.onRendered(true);
                }
            });
        } else {
            // With no picture, a video material still counts as rendered. A picture material stays
            // unrendered, so its content stays hidden.
            onRendered(InterstitialMaterial.materialType(adData) == 4);
        }
    }
}
