/*
 * Builds a centered vertical card showing an app icon, title, description or tag, a rating row, an
 * action button and a bottom info bar, then fills it from AdData in bindAd. setScene must come
 * before bindAd, since the scene feeds the button styling there. Touch handling has two parts.
 * dispatchTouchEvent stores the coordinates of each finger lift, and onClick uses them to build
 * click info for the background listener. onTouchEvent fills a TouchInfo that the
 * ClickStatusCallback getters read, and it drops vertical drags as clicks. A pre-draw listener,
 * registered on attach, removes itself and reports the card's views once per attachment.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRatingInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.ui.widget.RatingStarView;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInfoBar;
import com.vivo.mobilead.unified.base.view.clickable.ListenerClickView;
import com.vivo.mobilead.unified.base.view.clickable.RoundClickImageView;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ButtonStyleUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.TagTextUtil;
import com.vivo.mobilead.util.ViewReportUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AppInfoCard extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {

    private Context context;

    /**
     * root layout
     */
    private LinearLayout rootLayout;

    /**
     * 点击坐标信息
     */
    private int touchX = 0;
    /**
     * These hold the last ACTION_UP position, in view-local and screen coordinates, and are read
     * by onClick.
     */
    private int touchY = 0;
    private int touchRawX = 0;
    private int touchRawY = 0;

    private String primaryLabel = StringDecryptor.decrypt2(new byte[]{}, 54);
    private String secondaryLabel = StringDecoder.decode(new byte[]{}, 106);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{}, 155);
    private int scene;
    private RoundClickImageView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    /**
     * 广告标签
     */
    private TextView tagView;
    // 评级区域的容器
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreLayoutParams;
    /**
     * 评级bar
     */
    private RatingStarView ratingBar;
    /**
     * 评分文字区域的控件
     */
    private TextView scoreView;

    /**
     * 下载次数
     */
    private TextView downloadView;

    /**
     * 应用大小文字
     */
    private TextView sizeView;

    /**
     * 操作按钮
     */
    private ListenerClickView actionButton;
    /**
     * 广告底部信息条
     */
    private AdInfoBar bottomBar;
    private final TouchInfo touchInfo = new TouchInfo();

    private AdWidgetClickListener clickCallback;

    /**
     * Text that showTags appends to a tag label when it is missing and then uses to split the
     * label's colors.
     */
    private String highlightSuffix = StringDecoder.decode(new byte[]{}, 108);
    /**
     * Holds the title actually shown, which the pre-draw report reads.
     */
    private String appTitle = "";

    /**
     * The Y position of the last ACTION_DOWN, used to tell a vertical drag from a tap on
     * ACTION_UP.
     */
    private float downY;

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed before reporting so the report runs only on the first pre-draw after each
            // attach. Returning true lets that frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

            ViewReportUtil.report(getContext(), adModel, titleView, appTitle, actionButton, AppInfoCard.this, com.vivo.ad.ui.widget.ViewConstants.Source.INFO_CARD, 2);

            return true;
        }
    };
    private AdData adModel;
    private String adSource;

    public AppInfoCard(Context context) {
        this(context, null);
    }

    public AppInfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        // container for icon, title and so on.
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Child order sets the on-screen stacking: icon, title, description, tag, score row,
        // button, bottom bar.
        rootLayout.setGravity(Gravity.CENTER);
        // app icon
        iconView = new RoundClickImageView(context, DensityUtils.dip2px(context, 16f));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParams);
        rootLayout.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12f);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        Typeface tFace = Typeface.create(StringDecoder.decode(new byte[]{}, 237), Typeface.NORMAL);
        titleView.setTypeface(tFace);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setTextColor(Color.BLACK);
        rootLayout.addView(titleView);

        // desc
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4f);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4f);
        descView.setLayoutParams(descParams);
        // Sets the size in pixels from a 12 dp conversion, so it matches the dp sizes used by the
        // other text views.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12f));
        descView.setMaxLines(2);
        // The orientation is read once, at construction. A card built in landscape keeps the 480
        // dp limit, and one built in portrait keeps 300 dp.
        descView.setMaxWidth(DensityUtils.dip2px(context, ElapsedUtil.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 234)));
        rootLayout.addView(descView);

        // tag
        tagView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 8f);
        params.bottomMargin = DensityUtils.dip2px(getContext(), 8f);
        tagView.setLayoutParams(params);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tagView.setLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTypeface(Typeface.DEFAULT_BOLD);
        tagView.setPadding(DensityUtils.dip2px(getContext(), 10f), 0, DensityUtils.dip2px(getContext(), 10f), 0);
        // Hidden until showTags or showPlaceholderTag fills it. Either one then hides descView in
        // its place.
        tagView.setVisibility(GONE);
        rootLayout.addView(tagView, params);

        //初始化容器
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        rootLayout.addView(scoreLayout, scoreLayoutParams);
        //初始化评级
        ratingBar = new RatingStarView(context);
        //初始化评级分数
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3f), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 237)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        // The score row reads: stars, score, divider, download count, divider, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, scoreParams);
        //初始化竖线
        View divideLine1 = new View(context);
        View divideLine2 = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 8f));
        // Both dividers share this one params object, so changing it affects both.
        lineParams.leftMargin = DensityUtils.dip2px(context, 5f);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5f);
        divideLine1.setLayoutParams(lineParams);
        divideLine1.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 102)));

        divideLine2.setLayoutParams(lineParams);
        divideLine2.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 36)));
        //初始化下载文案
        downloadView = new TextView(context);
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        downloadView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 108)));
        Drawable drawable1 = BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 223));
        if (drawable1 != null) {
            // The drawable's own width and height are passed through dip2px again, which scales
            // the icon by the screen density.
            drawable1.setBounds(0, 0, DensityUtils.dip2px(context, drawable1.getMinimumWidth()), DensityUtils.dip2px(context, drawable1.getIntrinsicHeight()));
            downloadView.setCompoundDrawables(drawable1, null, null, null);
            downloadView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }

        scoreLayout.addView(divideLine1);
        scoreLayout.addView(downloadView);
        //初始化应用大小文案
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 194)));
        scoreLayout.addView(divideLine2);
        scoreLayout.addView(sizeView);

        actionButton = new ListenerClickView(context);
        // The button style is picked once, from the orientation at construction time.
        if (ElapsedUtil.isLandscape(context)) {
            actionButton.setLandscapeStyle();
        } else {
            actionButton.setPortraitStyle();
        }
        actionButton.setScrollClcikEnable(false);
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        rootLayout.addView(actionButton, buttonParams);

        bottomBar = new AdInfoBar(context);
        rootLayout.addView(bottomBar);

        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootParams.addRule(CENTER_IN_PARENT);
        addView(rootLayout, rootParams);

        // Taps on the card outside its clickable children go to onClick, which forwards them to
        // the background listener.
        setOnClickListener(this);
    }

    public void bindAd(@NonNull AdData adModel, String adSource) {
        this.adModel = adModel;
        this.adSource = adSource;

        String iconUrl = AdDataUtil.getIconUrl(adModel);
        Bitmap cachedBitmap = null;
        // URLs ending in the decoded suffix load asynchronously, and the bytes are set on the UI
        // thread through post. Any other URL is looked up in the cache synchronously. In the async
        // case cachedBitmap stays null, so the line after this clears the old icon first, and the
        // posted image lands later.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 8))) {
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String key, byte[] bytes, File file) {
                    super.onFileLoaded(key, bytes, file);
                    AppInfoCard.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(bytes, file);
                        }
                    });
                }
            });
        } else {
            cachedBitmap = CacheManager.getInstance().getBitmap(iconUrl);
        }
        iconView.setImageBitmap(cachedBitmap);

        appTitle = AdDataUtil.getTitle(adModel);
        // App ads prefer the app name from the rating info over the generic title, when rating
        // info is present.
        if (AdTypeUtil.isAppAd(adModel)) {
            AdRatingInfo ratingInfo = adModel.getRatingInfo();
            if (ratingInfo != null) {
                appTitle = ratingInfo.getAppName();
            }
        }
        titleView.setText(appTitle);

        descView.setText(AdDataUtil.getDescription(adModel));

        // A score of -1 means no rating. It stays -1 when rating info is missing, and then the row
        // is hidden.
        float score = -1;
        String downCount = "";
        long size = 0;
        AdRatingInfo ratingInfo = adModel.getRatingInfo();
        if (ratingInfo != null) {
            score = ratingInfo.getScore();
            downCount = ratingInfo.getDownloadCount();
            size = ratingInfo.getSize();
        }
        if (AdTypeUtil.isAppAd(adModel)) {
            if (score == -1) {
                setLlScoreState(false);
            } else {
                //显示
                setLlScoreState(true);
                ratingBar.setRating(score);
                setAppTextScore(score);
                // 设置下载数量
                downloadView.setText(downCount);
                //设置应用大小
                try {
                    // Integer division drops the remainder, so 5,000 becomes 4 before the unit
                    // text is appended.
                    sizeView.setText(size / 1024 + StringDecoder.decode(new byte[]{}, 200));
                } catch (Exception ignored) {
                }
            }
        } else {
            setLlScoreState(false);
        }

        actionButton.setText(adModel);
        // Reads the scene set earlier through setScene.
        ButtonStyleUtil.setup(getContext(), scene, adModel, actionButton);

        bottomBar.bindAd(adModel, true, adSource);
        bottomBar.bindSource(adModel, adSource);

        if (ElapsedUtil.isLandscape(context)) {
            bottomBar.showLandscape();
        } else{
            bottomBar.showPortrait();
        }
    }

    /**
     * Does nothing on a missing config, a missing or empty tag list, a null first tag, or empty
     * tag text. Only the first tag is used.
     */
    public void showTags(AdData adModel) {
        if (adModel.getAdConfig() == null) {
            return;
        }

        if (adModel.getAdConfig().getTags() == null) {
            return;
        }

        List<AdTag> tagList = adModel.getAdConfig().getTags();
        if (tagList == null || tagList.size() <= 0) {
            return;
        }
        AdTag adTags = tagList.get(0);
        if (adTags == null) {
            return;
        }
        String labelText = adTags.getText();
        if (labelText == null || labelText.isEmpty()) {
            return;
        }
        if (adModel.getRatingInfo() != null && adModel.getAdConfig() != null) {
            // When the app is already installed, the label is replaced. The tag object inside the
            // AdData is also changed in place (type 10 and new text), so later readers of this
            // AdData see the new values.
            if (PackageUtils.isAppInstalled(getContext(), adModel.getRatingInfo().getPackageName())) {
                labelText = StringDecoder.decode(new byte[]{}, 141);
                adTags.setType(10);
                adTags.setText(StringDecryptor.decrypt2(new byte[]{}, 8));
            }
        }
        if (!labelText.contains(highlightSuffix)) {
            labelText = labelText + highlightSuffix;
        }
        SpannableStringBuilder adTagSpannableString = new SpannableStringBuilder(labelText);
        // Since the suffix is guaranteed present, the label is colored in three ranges. For
        // example, with a suffix at index 5 in an 8-character label, index 0–5 gets the label
        // color, 5–7 the highlight and 7–8 the rest color. The tag replaces the description only
        // on this branch.
        int postion = labelText.indexOf(highlightSuffix);
        if (postion != -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 246)));
            // 标签文字的颜色
            adTagSpannableString.setSpan(foregroundColorSpan, 0, postion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 后缀前两个字符的高亮颜色
            ForegroundColorSpan highLightColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 79)));
            adTagSpannableString.setSpan(highLightColorSpan, postion, postion + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 其余文字的颜色
            adTagSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 218))), postion + 2, labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagView.setText(adTagSpannableString);
            tagView.setVisibility(VISIBLE);
            descView.setVisibility(GONE);
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
    }

    /**
     * Unlike showTags, this shows a fixed tag with no checks and always hides the description.
     */
    public void showPlaceholderTag() {
        CharSequence tagSequences = TagTextUtil.buildTagText(StringDecoder.decode(new byte[]{}, 188),
                StringDecoder.decode(new byte[]{}, 112),
                    StringDecryptor.decrypt2(new byte[]{}, 39),
                StringDecoder.decode(new byte[]{}, 45));
        tagView.setText(tagSequences);
        tagView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    private void setAppTextScore(float score) {
        // Rounds to one decimal place and enforces a minimum of 4. For example, 3.46 becomes 34.6,
        // rounds to 35, gives 3.5, and is then raised to 4.0. A score of 4.26 becomes 4.3.
        score = Math.round(score * 10f) / 10f;
        if (score < 4f) {
            score = 4f;
        }
        //最低4分，四舍五入保留一位小数
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }

    private void setLlScoreState(boolean visibility) {
        if (visibility) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            // Uses INVISIBLE rather than GONE so the hidden row keeps its space and the button
            // does not move up.
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Saved before super dispatches the event, so the coordinates are already set when the
        // click triggered by this release reaches onClick.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The next three getters report the state recorded by onTouchEvent.
     */
    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach, so every new attachment produces one report.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removed here in case the view detaches before its first pre-draw.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        if (clickCallback != null) {
            // Uses the coordinates stored by the latest ACTION_UP. Nothing is sent until
            // setBgClick has supplied a listener.
            AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, RequestConfig.TriggerType.CLICK)
                    .setView(v);
            SystemUtil.attachViewInfo(v, clickInfo);
            clickCallback.onWidgetClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // Vertical movement over 1 px consumes the event without calling super, which
                // stops the click. For example, a touch down at 100 and up at 101.5 moves 1.5 px,
                // so no click fires.
                if (Math.abs(ev.getY() - downY) > 1) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still records a touch time, but it has no end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;

            default:

                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setBgClick(AdWidgetClickListener clickListener) {
        // The icon gets the same listener, so icon taps and background taps follow the same path.
        this.clickCallback = clickListener;
        iconView.setOnADWidgetClickListener(clickListener);
    }

    public void setBtnClick(AdWidgetClickListener clickListener) {
        if (null != actionButton) {
            actionButton.setOnAWClickListener(clickListener);
        }
    }

}
