/*
 * Binds ad data onto a template tree of ViewBase nodes and switches that tree between a content
 * state and an action state. bindViews looks up child nodes by name and keeps each one only when
 * its type matches. It also wires the skip text so that touching it replays the video. setAdData
 * stores the data and may start an icon blur in the background. bindAdData fills in the rating
 * section, and showContent or showActionMode then toggle visibility. The blur callback and
 * showContent share cachedBitmap, which is the only state that crosses threads or callbacks here.
 * Every child-view call is null-guarded, so a template that lacks a named node simply skips that
 * step.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdIcon;
import com.vivo.ad.model.AdRatingInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.view.RatingView;
import com.vivo.mobilead.unified.base.view.card.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class NativeAdViewHolder {
    private AdData adData;
    private BackUrlInfo backUrlInfo;
    private String tag;
    private int duration;
    private int position;
    /**
     * Written only by the blur callback. showContent prefers it over other sources while it is not
     * recycled.
     */
    private Bitmap cachedBitmap;
    private final Context context;
    private ViewBase mainView;
    private ViewBase backgroundView;
    private AdActionView actionView;
    private NativeText summaryText;
    private NativeImage imageView;
    public NativeText skipView;
    private AdTextView downloadView;
    private RatingView ratingView;
    private NativeText ratingText, titleText;
    private ViewBase descView;
    private NativeImage iconImage;

    public NativeAdViewHolder(Context context) {
        this.context = context;
    }

    // Accessors used by the anonymous callbacks below.
    public static void applyBackgroundBlur(NativeAdViewHolder holder, Bitmap bitmap) {
        holder.blurBackground(bitmap);
    }

    /**
     * Returns the same bitmap it stores, so a caller can use the result inline.
     */
    public static Bitmap setCachedBitmap(NativeAdViewHolder holder, Bitmap bitmap) {
        holder.cachedBitmap = bitmap;
        return bitmap;
    }

    public static Context getHostContext(NativeAdViewHolder holder) {
        return holder.context;
    }

    /**
     * For a context that is not an Activity this always answers false.
     */
    public static boolean isHostFinishing(NativeAdViewHolder holder, Context context) {
        return holder.isFinishing(context);
    }

    private void loadImageIfNeeded() {
        // The icon is loaded for blurring only when the ad has no background URL; a null or empty
        // URL both count as none.
        if (TextUtils.isEmpty(adData.getBackgroundUrl())) {
            loadIconBitmap(adData);
        }
    }

    public void setActionEnabled(boolean enabled) {
        if (actionView != null) {
            actionView.setButtonEnabled(enabled);
        }
    }

    public boolean isSkipVisible() {
        // True only when the skip node exists and holds visibility 1, the value that showSkipView
        // and showSkipButton set.
        return skipView != null && skipView.getVisibility() == 1;
    }

    public boolean isMainVisible() {
        return mainView != null && mainView.getVisibility() == 1;
    }

    public void resetAction() {
        if (actionView != null) {
            actionView.resetState();
        }
    }

    public void startDownload() {
        if (downloadView != null) {
            downloadView.bindAd(adData);
        }
    }

    public void bindAction() {
        if (actionView != null) {
            actionView.bindAdInfo(adData, tag, backUrlInfo, duration, position);
        }
    }

    public void startAction() {
        if (actionView != null) {
            actionView.play();
        }
    }

    public void showSkipView() {
        if (skipView != null) {
            skipView.setVisibility(1);
        }
    }

    /**
     * Needs adData to be set, because it reads the icon without a null check. It shows the main
     * and background nodes, hides the action node (value 2), then picks a background bitmap.
     */
    public void showContent() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }

        if (actionView != null) {
            actionView.setVisibility(2);
        }

        Bitmap bitmap = null;
        String url;
        AdIcon icon = adData.getAdIcon();
        if (icon == null) {
            url = "";
        } else {
            url = icon.getUrl();
        }
        // Bitmap sources in priority order: the blurred cachedBitmap, then the cache entry for the
        // icon URL (skipped when the icon is missing or its URL empty), then a bundled bitmap
        // loaded through BitmapUtil.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            bitmap = cachedBitmap;
        } else {
            if (!TextUtils.isEmpty(url)) {
                bitmap = CacheManager.getInstance().getBitmap(url);
            }
            if (bitmap == null) {
                bitmap = BitmapUtil.loadBitmap(context, StringDecoder.decode(new byte[]{}, 224));
            }
        }
        if (bitmap != null) {
            Paint paint = null;
            // Orientation decides the drawing mode. Example: a bitmap 300 wide and 200 high gets a
            // repeating shader on a phone (200 <= 300) but is set as a plain image on a pad (200
            // >= 300 fails). A square bitmap gets the shader on both.
            if (ElapsedUtil.isPad(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // Without a background node the chosen bitmap is simply not used.
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);

                }
            }
        }
    }

    /**
     * The reverse of showContent: the background node is hidden and the action node is shown, with
     * its progress reset to 0 before refresh so it starts from empty.
     */
    public void showActionMode() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (actionView != null) {
            actionView.setVisibility(1);
            actionView.setProgress(0);
            actionView.refresh();
        }
    }


    /**
     * Returns early when setAdData has not supplied data. With rating info it fills the rating
     * section; without it, it hides the rating, rating text, description, title and icon nodes.
     */
    public void bindAdData(Context context) {
        if (adData == null) {
            return;
        }
        AdRatingInfo ratingInfo = adData.getRatingInfo();
        if (ratingInfo != null) {
            float rating;
            if (ratingInfo != null) {
                // Keep the score within 4..5
                rating = ratingInfo.getScore();
                if (rating < 4) {
                    rating = 4;
                }
                if (rating > 5) {
                    rating = 5;
                }
            } else {
                rating = 4;
            }
            if (ratingView != null) {
                ratingView.setRating(rating);
            }
            if (ratingText != null) {
                // Text already present in the template is kept; only empty nodes get the computed
                // value. A clamped 4 shows as "4.0" via String.valueOf(float).
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    ratingText.setText(String.valueOf(rating));
                }
            }
            if (titleText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                    String name = ratingInfo.getCountText();
                    // The title is set only when the count text is non-empty; otherwise the node
                    // stays empty.
                    if (!com.vivo.advv.TextUtils.isEmpty(name)) {
                        titleText.setText(name + StringDecryptor.decrypt(new byte[]{}, 107));
                    }
                }
            }
            if (iconImage != null) {
                // A default drawable is used only when the template gave the icon node no source.
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    Drawable iconDrawable = BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 226));
                    iconImage.setImageDrawable(iconDrawable, true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (descView != null) {
                descView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void showSkipButton() {
        if (skipView != null) {
            skipView.setVisibility(1);
        }
    }

    /**
     * Must run before most other methods, because it fills the child fields they guard on. Main
     * and background are assigned directly, so they may become null. The other fields change only
     * when a node of the expected type is found, so a failed lookup on a second call keeps the
     * earlier binding.
     */
    public void bindViews(final RewardVideoView videoView, ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        mainView = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 119));
        backgroundView = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 25));
        if (mainView != null) {
            mainView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase viewBase1 = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 182));
        if (viewBase1 instanceof AdActionView) {
            actionView = (AdActionView) viewBase1;
        }
        // Summary text and image are looked up inside this container rather than the root, and a
        // third child of it is hidden.
        ViewBase mTempViewBase = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 238));
        if (mTempViewBase != null) {
            viewBase1 = mTempViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 111));
            if (viewBase1 instanceof NativeText) {
                summaryText = (NativeText) viewBase1;
            }
            viewBase1 = mTempViewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 180));
            if (viewBase1 instanceof NativeImage) {
                imageView = (NativeImage) viewBase1;
            }
            viewBase1 = mTempViewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 13));
            if (viewBase1 != null) {
                viewBase1.setVisibility(2);
            }
        }
        viewBase1 = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 101));
        if (viewBase1 instanceof NativeText) {
            final NativeText skipText = (NativeText) viewBase1;
            skipView = skipText;
            View view = skipText.getNativeView();
            if (view != null) {
                // Touches are handled only while the skip text is clickable. DOWN is consumed so
                // that the matching UP is delivered here, and UP triggers videoView.handleReplay.
                // Every other action, or any touch while not clickable, returns false and passes
                // through.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Read on every event, so changes to clickability after binding take
                        // effect at once.
                        boolean isClickable = skipText.isClickable() || skipText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isClickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isClickable) {
                                if (videoView != null) {
                                    videoView.handleReplay();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A default label is applied only if the template left the skip text empty.
            if (com.vivo.advv.TextUtils.isEmpty(skipText.getText())) {
                skipText.setText(StringDecoder.decode(new byte[]{}, 77));
            }
        }

        viewBase1 = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 240));
        if (viewBase1 instanceof AdTextView) {
            downloadView = (AdTextView) viewBase1;
        }

        viewBase1 = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 47));
        if (viewBase1 instanceof RatingView) {
            ratingView = (RatingView) viewBase1;
        }
        viewBase1 = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 96));
        if (viewBase1 instanceof NativeText) {
            ratingText = (NativeText) viewBase1;
        }
        viewBase1 = viewBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 125));
        if (viewBase1 instanceof NativeText) {
            titleText = (NativeText) viewBase1;
        }

        viewBase1 = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 129));
        if (viewBase1 instanceof NativeImage) {
            iconImage = (NativeImage) viewBase1;
        }
        // Stored without a type check, since this class only changes its visibility.
        descView = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 70));
    }

    public void hideMainView() {
        if (mainView != null) {
            mainView.setVisibility(2);
        }
    }

    public void setActionVisible(boolean visible) {
        if (actionView != null) {
            actionView.setShowing(visible);
        }
    }

    public void setActionFocused(boolean focus) {
        if (actionView != null) {
            actionView.setFocused(focus);
        }
    }

    public void setActionState(int state) {
        if (actionView != null) {
            actionView.updateState(state);
        }
    }

    /**
     * The data must be non-null, since methods are called on it directly. The tag, back URL,
     * duration and position are kept for bindAction, which passes them to actionView.bindAdInfo.
     * Because the icon blur can start here, call this before showContent so that the blurred
     * bitmap has a chance to be ready.
     */
    public void setAdData(AdData data, String tag, BackUrlInfo backUrlInfo, int duration, int position) {
        this.adData = data;
        this.adData = data;
        this.backUrlInfo = backUrlInfo;
        this.tag = tag;
        data.getAdStyle();
        this.duration = duration;
        this.position = position;
        loadImageIfNeeded();
    }

    public void setSummaryAndImage(String summary, Bitmap bitmap) {
        // A null bitmap hides the image node instead of leaving it blank; an empty summary leaves
        // any existing text in place.
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setBitmap(bitmap);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(2);
            }

        }
        if (summaryText != null) {
            if (!TextUtils.isEmpty(summary)) {
                summaryText.setText(summary);
            }
        }
    }

    public void setActionCallback(WebCallback callback) {
        if (actionView != null) {
            actionView.setCallback(callback);
        }
    }

    public void destroyAction() {
        if (actionView != null) {
            actionView.destroy();
        }
    }

    /**
     * Acts only when the ad has an icon and its type is 2, 8 or 12. Network-loaded ads fetch the
     * icon asynchronously through ImageLoader. Other ads read it from the cache synchronously,
     * which can give null; blurBackground then ignores it.
     */
    private void loadIconBitmap(AdData adData) {
        int adType = adData.getAdType();
        AdIcon icon = adData.getAdIcon();
        if (icon == null) {
            return;
        }
        String url = icon.getUrl();

        if (!(adType == 2 || adType == 8 || adType == 12)) {
            return;
        }

        if (adData.isLoadFromNetwork()) {
            ImageLoader.getInstance().load(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    NativeAdViewHolder.applyBackgroundBlur(NativeAdViewHolder.this, bitmap);
                }
            });
        } else {
            blurBackground(CacheManager.getInstance().getBitmap(url));
        }
    }

    /**
     * Skips null or recycled bitmaps, ads without rating info, and blur type 0. The orientation
     * test matches the shader test in showContent (pad: width <= height; otherwise width >=
     * height), so only bitmaps that would be drawn as a shader are blurred.
     */
    private void blurBackground(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adData.getRatingInfo() == null) {
            return;
        }
        if (adData.getRatingInfo().getBlurType() == 0) {
            return;
        }

        boolean isTall = ElapsedUtil.isPad(context) ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();
        if (isTall) {
            BlurUtil.blur(bitmap, 1, 20, new BlurUtil.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurred) {
                    NativeAdViewHolder holder = NativeAdViewHolder.this;
                    // The result is dropped if the host Activity is finishing or the blurred
                    // bitmap is unusable. Storing it does not repaint anything; it reaches the
                    // background only the next time showContent runs.
                    if (!NativeAdViewHolder.isHostFinishing(holder, NativeAdViewHolder.getHostContext(holder))
                            && blurred != null && !blurred.isRecycled()) {
                        NativeAdViewHolder.setCachedBitmap(NativeAdViewHolder.this, blurred);
                    }
                }

                @Override
                public void onFailed() {
                    // Failure is only logged, and cachedBitmap keeps its previous value.
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 26),
                            StringDecoder.decode(new byte[]{}, 126));
                }
            });
        }
    }

    private boolean isFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
