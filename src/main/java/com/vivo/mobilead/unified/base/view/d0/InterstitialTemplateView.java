/*
 * Base view for interstitial templates: subclasses give the material container's size and handle
 * picture results, while this class keeps the current ad and its params, builds the shared pieces
 * (material containers, player, picture view, ad label, title, app line) and controls when the
 * content may appear. Visibility hangs on one flag: bind() clears and hides the single content
 * frame, and only onRendered(true) sets the flag that showContent() checks. Picture results come
 * back through ThreadUtils2.runOnUiThread, and ad clicks go to whatever adClickListener holds at
 * the moment of the click.
 */
package com.vivo.mobilead.unified.base.view.d0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.InterstitialAdData;
import com.vivo.ad.view.InterstitialAdTagView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;
import com.vivo.mobilead.unified.base.view.clickable.s;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.video.MediaPlayerView;

import java.util.List;

/**
 * An interstitial template: bind(ad, params) binds the ad into content, the material (picture or video) loads, and
 * the content shows (showContent()) once it has rendered (onRendered(true)). Clicks on the ad go to adClickListener,
 * a click on the close button to closeClickListener.
 */
public abstract class InterstitialTemplateView extends FrameLayout {
    /**
     * Scale factor for the title's text size; 1 keeps the base size of 16 dp.
     */
    protected float t = 1f;
    protected Context context;
    /**
     * The only child of this frame; every bind empties it, so views from a previous ad are not
     * kept.
     */
    protected FrameLayout content;
    protected InterstitialAdData adData;
    protected AdParams adParams;
    protected int s_2;
    protected ClickAdView materialView;
    protected MediaPlayerView player;
    protected ImageView F;
    protected RelativeLayout closeButton;
    protected TextView appLine;
    protected s actionButton;
    protected View.OnClickListener closeClickListener;
    /**
     * Read at click time by the listeners that setAdClick installs; while it is null, clicks are
     * ignored.
     */
    protected AdWidgetClickListener adClickListener;
    /**
     * False after each bind and after a failed render; only when it is true does showContent
     * reveal the content.
     */
    private boolean rendered;

    public InterstitialTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract int[] getMinSize();

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The material's picture has loaded (null: it could not). */
    public abstract void onImageLoaded(String url, Bitmap bitmap);

    /** Binds the ad: its content stays hidden until shown. */
    public void bind(InterstitialAdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
        // Reset so that a showContent() call for the new ad keeps the content hidden until
        // onRendered(true) comes for it.
        rendered = false;
        content.removeAllViews();
        content.setVisibility(INVISIBLE);
    }

    /** Shows the content once it has rendered. */
    public void showContent() {
        if (rendered) {
            content.setVisibility(VISIBLE);
        }
    }

    public void onRendered(boolean success) {
        rendered = success;
        // Because this shows the content straight away, callers need no separate showContent()
        // call, and onRendered(false) leaves the content invisible.
        showContent();
    }

    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable expects eight values, an x radius and a y radius for each corner, from
        // top-left round to bottom-left.
        drawable.setCornerRadii(radius);
        return drawable;
    }

    /** The container of a video material. */
    public ClickAdView createVideoContainer() {
        ClickAdView container = new ClickAdView(getContext());
        container.setBackgroundColor(Color.BLACK);
        return container;
    }

    /** The container of a picture material. */
    public ClickAdView createImageContainer() {
        return new ClickAdView(getContext());
    }

    public MediaPlayerView createPlayer() {
        MediaPlayerView player = new MediaPlayerView(getContext());
        // Sized to the subclass's material container, so those abstract sizes must be ready before
        // a player is created.
        player.setLayoutParams(new LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return player;
    }

    public ImageView createImageView() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /** A click on the view is a click on the ad. */
    public void setAdClick(View view, InterstitialAdData ad) {
        view.setOnClickListener(v -> {
            if (adClickListener != null) {
                // Each click builds new click info that names the clicked view and the plain CLICK
                // source.
                adClickListener.onWidgetClick(v, new AdClickInfo().setView(v).setClickSource(RequestConfig.ClickSource.CLICK));
            }
        });
    }

    /** Loads the picture into the view. */
    public void loadImage(final ImageView view, String url) {
        // A null or empty URL leaves the view as it was and starts no load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                // Only onBitmapLoaded is overridden here, and its bitmap is set on the view
                // through ThreadUtils2.runOnUiThread.
                ThreadUtils2.runOnUiThread(() -> view.setImageBitmap(bitmap));
            }
        });
    }

    /** Loads the material's first picture; onImageLoaded() hears how it went. */
    public void loadMaterialImage(InterstitialAdData ad) {
        List<String> urls = ad.getMaterial() == null ? null : ad.getMaterial().getImageUrls();
        // A null material, a null list and an empty list all lead to no URL; only the first URL is
        // ever loaded.
        final String url = urls == null || urls.isEmpty() ? null : urls.get(0);
        if (url == null) {
            // Called at once on the caller's thread, unlike the loaded and failed paths below, so
            // subclasses must treat a null bitmap as "no picture" whichever thread it arrives on.
            onImageLoaded(null, null);
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                ThreadUtils2.runOnUiThread(() -> onImageLoaded(url, bitmap));
            }

            @Override
            public void onLoadFailed(com.vivo.mobilead.model.VivoAdError error) {
                // A failure reports the URL together with a null bitmap, so subclasses get the
                // same signal as for a missing picture, apart from the URL.
                ThreadUtils2.runOnUiThread(() -> onImageLoaded(url, null));
            }
        });
    }

    /** The ad label. */
    public View createAdLabel(InterstitialAdData ad, AdParams adParams) {
        InterstitialAdTagView label = createAdTagView(getContext());
        List<AdTag> tags = ad.getAdConfig() == null ? null : ad.getAdConfig().getTags();
        // The label takes the first tag's text, or "" when there is no ad config or there are no
        // tags.
        label.setTagContent(null, tags == null || tags.isEmpty() ? "" : tags.get(0).getText(), "", false);
        return label;
    }

    public InterstitialAdTagView createAdTagView(Context context) {
        return new InterstitialAdTagView(context);
    }

    /** The ad's title in at most the given lines. */
    public TextView createTitle(int maxLines, InterstitialAdData ad) {
        TextView title = new TextView(getContext());
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // For example, t = 1.25 gives 20 dp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * t);
        title.setText(ad.getTitle());
        return title;
    }

    /** The app's name and version at the top of the parent. */
    public void addAppInfo(ViewGroup parent, InterstitialAdData ad, String sourceAppend) {
        AppInfo appInfo = ad.getAppInfo();
        TextView line = new TextView(getContext());
        line.setTextColor(Color.WHITE);
        // Joins the name and the version with one space, for example "App 2.1".
        line.setText(appInfo.getAppName() + " " + appInfo.getVersionName());
        parent.addView(line);
    }

    /** The close button shows after the given seconds. */
    public void setCloseDelay(int closeDelaySeconds) {
        if (closeButton != null && closeDelaySeconds > 0) {
            closeButton.setVisibility(INVISIBLE);
            // Seconds become milliseconds as a long, so 5 becomes 5000; a zero or negative delay
            // leaves the button's visibility unchanged.
            postDelayed(() -> closeButton.setVisibility(VISIBLE), closeDelaySeconds * 1000L);
        }
    }
}
