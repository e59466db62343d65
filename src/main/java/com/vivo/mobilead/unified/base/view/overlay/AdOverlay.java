/*
 * Builds a full-screen overlay that shows an ad landing page inside a RelativeLayout supplied by
 * the caller. It has four views: a white mask, a web view that fills the parent, a rounded text
 * button at the top right and a tag view at the top left. The constructor creates and styles all
 * four views once. After that, attachViews and detachViews add them to a container or remove them,
 * so the same overlay can be shown more than once. The other public methods either configure the
 * web view or pass pause, resume and destroy calls on to it.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import guard.core.strings.codec.decoder.AltStringDecoder;
import app.crypto.StringDecoder;

/**
 * 用于显示广告落地页
 */
public class AdOverlay {

    private View maskView;
    private AdWebView2 h5View;
    private TextView adText;
    private AdTagView tagView;

    /**
     * Text for the top-right button; it is decoded when the object is constructed and applied in
     * initViews.
     */
    private String label = StringDecoder.decode(new byte[]{}, 21);


    public AdOverlay(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {

        // 遮罩View
        int FFFFFF = -1;
        RelativeLayout.LayoutParams matchParent = new RelativeLayout.LayoutParams(FFFFFF, FFFFFF);
        maskView = new View(context);
        maskView.setBackgroundColor(FFFFFF);
        maskView.setLayoutParams(matchParent);

        // 加载落地页的WebView
        RelativeLayout.LayoutParams mwp = new RelativeLayout.LayoutParams(FFFFFF, FFFFFF);
        h5View = new AdWebView2(context);
        h5View.setLayoutParams(mwp);

        // 右上角的文字按钮
        adText = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 164)));
        shape.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 243)));
        shape.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        adText.setText(label);
        adText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        adText.setGravity(Gravity.CENTER);
        adText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 250)));
        adText.setBackground(shape);

        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams adTextLp = new RelativeLayout.LayoutParams(width, height);
        adTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adTextLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin depends on orientation: 20dp in portrait and 24.66dp otherwise. It is
        // computed once at construction, so a later rotation does not change it.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            adTextLp.rightMargin = DensityUtils.dp2px(context, 20);
        } else {
            adTextLp.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        adTextLp.topMargin = DensityUtils.dip2px(context, 19.33f);
        adText.setLayoutParams(adTextLp);

        // 左上角的标签View
        tagView = new AdTagView(context);
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 20)));
        shape2.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 249)));
        shape2.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(shape2);
        tagView.setTextSizeAndColor(10, Color.WHITE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = DensityUtils.dip2px(context, 20);
        lp.topMargin = DensityUtils.dip2px(context, 25);
        tagView.setLayoutParams(lp);
    }

    /**
     * indexOfChild returns -1 for a view that is not a direct child, so this is true only while
     * the web view sits directly in the given layout. A null layout counts as not attached.
     */
    public boolean isH5Attached(RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return false;
        }
        if (h5View != null && relativeLayout.indexOfChild(h5View) >= 0) {
            return true;
        }
        return false;
    }

    public void pauseH5() {
        if (h5View != null) {
            h5View.pauseAdPlayback();
        }
    }

    public void resumeH5() {
        if (h5View != null) {
            h5View.resumeAdPlayback();
        }
    }

    public void loadAd(AdData adItem, String uuid, BackUrlInfo backUrlInfo, int adHeight, int isBack) {
        h5View.setSmartH5(true);
        h5View.bindAd(adItem, uuid, backUrlInfo, adHeight, isBack);

    }

    public void setFrom(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    /**
     * addView appends, so the mask ends up lowest, the web view above it, and the tag and text
     * button on top. Each add is guarded by indexOfChild, so repeated calls never add duplicates.
     */
    public void attachViews(RelativeLayout relativeLayout, boolean showAdTag) {
        if (relativeLayout == null) {
            return;
        }

        if (relativeLayout.indexOfChild(maskView) < 0) {
            relativeLayout.addView(maskView);
        }

        if (relativeLayout.indexOfChild(h5View) < 0) {
            // The preload flag is reset and the preload page loaded only when the web view is
            // newly added. A second attachViews call with the web view already present does
            // neither.
            relativeLayout.addView(h5View);
            h5View.setPreloadFlag(0);
            h5View.loadPreloadPage();
        }

        if (relativeLayout.indexOfChild(tagView) < 0) {
            relativeLayout.addView(tagView);
        }
        // showAdTag controls only the text button. Passing false removes the button if an earlier
        // call added it, while the tag view always stays.
        if (showAdTag) {
            if (relativeLayout.indexOfChild(adText) < 0) {
                relativeLayout.addView(adText);
            }
        } else {
            if (relativeLayout.indexOfChild(adText) >= 0) {
                relativeLayout.removeView(adText);
            }
        }
    }

    public void detachViews(RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }

        // ViewGroup.removeView ignores a view that is not a child, so the four removals need no
        // index checks.
        relativeLayout.removeView(maskView);
        relativeLayout.removeView(h5View);
        relativeLayout.removeView(tagView);
        relativeLayout.removeView(adText);

    }

    public void setWebCallback(WebCallback callback) {
        h5View.setWebCallback(callback);
    }

    public void setTagText(String logo, String tag, String label) {
        if (tagView != null) {
            // The logo string is used as a key into the shared CacheManager bitmap cache. The
            // bitmap it returns is handed to the tag view together with the tag and label texts.
            Bitmap logoBitmap = CacheManager.getInstance().getBitmap(logo);
            tagView.setTagContent(logoBitmap, tag, label, false);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        if (adText != null) {
            // Only the top-right text button gets the listener; the tag view and web view are
            // untouched.
            adText.setOnClickListener(listener);
        }
    }

    public void destroy() {
        // Only the web view is destroyed here. The overlay's views stay in their container until
        // detachViews removes them.
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
