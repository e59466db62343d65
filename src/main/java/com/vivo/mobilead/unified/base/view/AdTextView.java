/*
 * Text node for the virtual view framework, drawn by a RoundCornerView. Attributes arrive through
 * the int, float, string and rp-based overloads: plain values go into fields, while expression
 * strings (Utils.isEL) and the string forms of several style keys go into the ViewCache.
 * onParseValueFinished then applies the stored size, border, paint, gravity and spacing values to
 * the native view and sets the text through setRealText. bindAd later chooses one of several
 * configured texts from the ad's action type, sets a background color or starts loading a
 * background image, and sets the text again.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AdTextView extends NativeViewBase {
    private RoundCornerView nativeView;
    private String text;
    /**
     * Pixel value passed to setTextSize with unit argument 0 after scaling by mScaleFactor; set
     * from dp by setAttribute or from rp by setRPAttribute.
     */
    private int padding;
    private int textColor = Color.BLACK;
    /**
     * Bit set read in onParseValueFinished: 0x1 fake bold, 0x2 typeface style 3, 0x4 underline,
     * 0x8 strike-through.
     */
    private int textStyleFlags;
    private int maxLines;
    /**
     * -1 means no ellipsize; any other value is an index into TextUtils.TruncateAt.values() and
     * must be a valid ordinal.
     */
    private int ellipsizeIndex = -1;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * NaN means no fixed line height; any number makes setRealText wrap the text in
     * lineHeightText.
     */
    private float lineHeight = Float.NaN;
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
    /**
     * Integer.MAX_VALUE here and -1 for maxEms mark the limits as unset; a set maxEms wins over
     * both pixel limits.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, default 1.
     */
    public int scaleType = 1;

    private String backgroundUrl;
    /**
     * 0 means unset; bindAd then uses a default color from ColorUtil.parseColor.
     */
    private int backgroundColor;
    private String typeOneText;
    private String typeTwoText;
    private String typeFourText;
    private String fallbackText;

    /**
     * Framework string ids resolved in the constructor and compared with incoming keys in the
     * setAttribute overloads.
     */
    private int backgroundUrlAttrId;
    private int clickAttrId;
    private int backgroundColorAttrId;
    private int fontAttrId;
    private int typeOneAttrId;
    private int typeTwoAttrId;
    private int typeThreeAttrId;
    private int typeFourAttrId;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new RoundCornerView(context.forViewConstruction());
        __mNative = nativeView;
        // Each id is looked up once per instance; the literal numeric keys in setAttribute need no
        // lookup.
        StringLoader mStringLoader = context.getStringLoader();
        backgroundUrlAttrId = mStringLoader.getStringId(StringDecryptor.decrypt2(new byte[]{}, 194), false);
        clickAttrId = mStringLoader.getStringId(StringDecoder.decode(new byte[]{}, 189), false);
        backgroundColorAttrId = mStringLoader.getStringId(StringDecoder.decode(new byte[]{}, 155), false);
        fontAttrId = mStringLoader.getStringId(StringDecoder.decode(new byte[]{}, 39), false);
        typeOneAttrId = mStringLoader.getStringId(StringDecoder.decode(new byte[]{}, 163), false);
        typeTwoAttrId = mStringLoader.getStringId(StringDecoder.decode(new byte[]{}, 145), false);
        typeThreeAttrId = mStringLoader.getStringId(StringDecoder.decode(new byte[]{}, 244), false);
        typeFourAttrId = mStringLoader.getStringId(StringDecryptor.decrypt2(new byte[]{}, 4), false);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        // RTL gravity is resolved first so that the bit mapping further down works on the flipped
        // value.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms excludes the pixel limits: with maxEms 10 and maxWidth 200, only setMaxEms(10)
        // runs.
        if (maxEms != -1) {
            nativeView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // Stored pixel limits are scaled here, e.g. 100 px at scale 1.5 becomes 150,
                // truncated by the int cast.
                nativeView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }

            if (maxHeight != Integer.MAX_VALUE) {
                nativeView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        nativeView.setTextSize(0, padding * mScaleFactor);
        nativeView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeView.setTextColor(textColor);
        // Anti-aliasing is always on and the style bits add to it, e.g. flags 0x5 give anti-alias,
        // fake bold and underline.
        int paintFlags = Paint.ANTI_ALIAS_FLAG;
        if ((textStyleFlags & 0x1) != 0) {
            paintFlags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }

        if ((textStyleFlags & 0x8) != 0) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }

        if ((textStyleFlags & 0x4) != 0) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }

        nativeView.setPaintFlags(paintFlags);
        // Bit 0x2 changes the typeface style with a null typeface rather than adding a paint flag.
        if ((textStyleFlags & 0x2) != 0) {
            nativeView.setTypefaceStyle(null, 3);
        }

        // 0 or a negative value leaves the line count as it is.
        if (maxLines > 0) {
            nativeView.setLines(maxLines);
        }

        if (ellipsizeIndex >= 0) {
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // Map the virtual view gravity bits to Android gravity
        int targetGrivaty = 0;
        // Only the first set horizontal bit counts, checked as LEFT, RIGHT, CENTER_HORIZONTAL; the
        // vertical bits below work the same way. E.g. mGravity 0x24 maps to CENTER_HORIZONTAL |
        // CENTER_VERTICAL, and 0x3 gives LEFT alone.
        if ((mGravity & 0x1) != 0) {
            targetGrivaty |= Gravity.LEFT;
        } else if ((mGravity & 0x2) != 0) {
            targetGrivaty |= Gravity.RIGHT;
        } else if ((mGravity & 0x4) != 0) {
            targetGrivaty |= Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 0x8) != 0) {
            targetGrivaty |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            targetGrivaty |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            targetGrivaty |= Gravity.CENTER_VERTICAL;
        }

        nativeView.setGravity(targetGrivaty);
        nativeView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // Null or empty text becomes an empty string, so setRealText is never given null from
        // here.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }

    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base class first, then literal framework keys, then the ids resolved in the constructor;
        // every matched branch returns true even when the value is only cached.
        if (super.setAttribute(key, value)) {
            return true;
        } else if (3556653 == key) {
            // Expression values are deferred to the view cache with type 2 and the field keeps its
            // old value; literal text is stored directly.
            if (Utils.isEL(value)) {
                mViewCache.put(this, 3556653, value, 2);
            } else {
                text = value;
            }
            return true;
        } else if (-675792745 == key) {
            // Key accepted and ignored.
            return true;
        } else if (-1003668786 == key) {
            // String forms of these keys go to the cache; the int and float overloads are the ones
            // that set the fields.
            mViewCache.put(this, -1003668786, value, 1);
            return true;
        } else if (-1063571914 == key) {
            mViewCache.put(this, -1063571914, value, 3);
            return true;
        } else if (-1048634236 == key) {
            mViewCache.put(this, -1048634236, value, 8);
            return true;
        } else if (-515807685 == key) {
            mViewCache.put(this, -515807685, value, 1);
            return true;
        } else if (backgroundUrlAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                backgroundUrl = value;
            }
            return true;
        } else if (clickAttrId == key) {
            // Only expression values are kept for this key; a literal is accepted and dropped.
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            }
            return true;
        } else if (backgroundColorAttrId == key) {
            // Color and font strings always go to the cache; a literal color reaches the field
            // only through the int overload.
            mViewCache.put(this, key, value, 3);
            return true;
        } else if (fontAttrId == key) {
            mViewCache.put(this, key, value, 3);
            return true;
        } else if (typeOneAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                typeOneText = value;
            }
            return true;
        } else if (typeTwoAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                typeTwoText = value;
            }
            return true;
        } else if (typeThreeAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                fallbackText = value;
            }
            return true;
        } else if (typeFourAttrId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                typeFourText = value;
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else if (-1003668786 == key) {
            // dp becomes pixels here; mScaleFactor is applied later in onParseValueFinished.
            padding = Utils.dp2px(value);
            return true;
        } else if (-1063571914 == key) {
            textColor = value;
            return true;
        } else if (-1048634236 == key) {
            textStyleFlags = value;
            return true;
        } else if (102977279 == key) {
            maxLines = value;
            return true;
        } else if (1554823821 == key) {
            ellipsizeIndex = value;
            return true;
        } else if (506010071 == key) {
            // Any positive value enables Html parsing; 0 or a negative value disables it.
            htmlEnabled = value > 0;
            return true;
        } else if (-667362093 == key) {
            // The int form gives only whole multipliers such as 1 or 2; fractional values come
            // through the float overload.
            lineSpacingMultiplier = value;
            return true;
        } else if (-1118334530 == key) {
            lineSpacingExtra = value;
            return true;
        } else if (390232059 == key) {
            // Applied to the native view at once instead of being stored, unlike maxLines, which
            // onParseValueFinished applies through setLines.
            nativeView.setMaxLines(value);
            return true;
        } else if (-515807685 == key) {
            lineHeight = Utils.dp2px(value);
            return true;
        } else if (400381634 == key) {
            maxWidth = Utils.dp2px(value);
            return true;
        } else if (-906066005 == key) {
            maxHeight = Utils.dp2px(value);
            return true;
        } else if (-1081163577 == key) {
            maxEms = value;
            return true;
        } else if (-1877911644 == key) {
            scaleType = value;
            return true;
        } else if (backgroundColorAttrId == key) {
            backgroundColor = value;
            return true;
        } else if (fontAttrId == key) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setAttribute(int key, float value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else {
            switch (key) {
                case -1003668786:
                    // Rounded before conversion, e.g. 14.6 becomes 15 dp before the pixel
                    // conversion.
                    padding = Utils.dp2px(Math.round(value));
                    break;
                case -667362093:
                    lineSpacingMultiplier = value;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    break;
                case 506010071:
                    htmlEnabled = value > 0;
                    break;
                case -1118334530:
                    lineSpacingExtra = value;
                    break;
                default:
                    return false;
            }
            // Reached by every matched case; unmatched keys have already returned false.
            return true;
        }
    }

    /**
     * Optionally parses Html, then either sets the text directly or, when lineHeight is set, wraps
     * it in a builder with the height scaled by mScaleFactor.
     */
    public void setRealText(String text) {
        CharSequence sourceChar = text;
        if (htmlEnabled) {
            sourceChar = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            // The builder is created once and reused on later calls such as the one from bindAd.
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }

            lineHeightText.setContent(sourceChar, lineHeight * mScaleFactor);
            nativeView.setText(lineHeightText);
        } else {
            nativeView.setText(sourceChar);
        }
    }

    /**
     * Needs adData, mContext and a construction context; if any is missing it returns before the
     * text or background changes.
     */
    public void bindAd(AdData adData) {
        if (adData == null) {
            return;
        }

        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }
        // Types 1, 2 and 4 take their configured text. Type 3 prefers the ad's button text when
        // enabled and non-empty, otherwise fallbackText. Any other type leaves an empty string.
        int type = AdActionUtils.getActionType(context, adData);
        String text = "";
        if (type == 1) {
            text = typeOneText;
        } else if (type == 2) {
            text = typeTwoText;
        } else if (type == 3) {
            AdInfo adInfo = adData.getAdInfo();
            if (AdActionUtils.isButtonTextEnabled(adInfo) && adInfo != null) {
                String btn = adInfo.getButtonText();
                if (!TextUtils.isEmpty(btn)) {
                    text = btn;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = fallbackText;
            }

        } else if (type == 4) {
            text = typeFourText;
        }
        // Stored so that a later onParseValueFinished shows the same chosen text.
        this.text = text;
        String localUrl = backgroundUrl;
        int color = backgroundColor;
        // A stored 0 cannot be kept as a color; it is replaced by the default.
        if (color == 0) {
            color = ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 109));
        }
        // Without a URL the color is applied at once. With a URL, the color is used only if
        // loading fails, and a loaded image clears the color background before it is set.
        if (com.vivo.advv.TextUtils.isEmpty(localUrl)) {
            nativeView.setTvBg(color);
        } else {
            // Copied into a final local so the anonymous callback can use it.
            final int localColor = color;
            ImageLoader.getInstance().load(localUrl, new ImageLoadCallback() {

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);
                    getNativeView(AdTextView.this).setTvBg(0);
                    getNativeView(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] data, File file) {
                    super.onFileLoaded(url, data, file);
                    getNativeView(AdTextView.this).setTvBg(0);
                    // File results are handed to decodeImage together with their bytes.
                    getNativeView(AdTextView.this).decodeImage(data, file);
                }

                @Override
                public void onLoadFailed(VivoAdError vivoAdError) {
                    getNativeView(AdTextView.this).setTvBg(localColor);
                }
            });
        }

        // The text is set after the load has started; the callbacks only change the background.
        setRealText(text);
    }

    /**
     * Static accessor the image callbacks use to reach the native view of this instance.
     */
    public static RoundCornerView getNativeView(AdTextView adTextView) {
        return adTextView.nativeView;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        if (super.setRPAttribute(key, value)) {
            return true;
        } else {
            switch (key) {
                case -1003668786:
                    padding = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        if (super.setRPAttribute(key, value)) {
            return true;
        } else {
            switch (key) {
                case -1003668786:
                    padding = rp2px(value);
                    break;
                case -906066005:
                    maxHeight = rp2px(value);
                    break;
                case 400381634:
                    maxWidth = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Creates a new AdTextView with the given context and cache on each build call.
     */
    public static class TextViewBuilder implements ViewBase.IBuilder {
        public TextViewBuilder() {
        }

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdTextView(context, cache);
        }
    }

}
