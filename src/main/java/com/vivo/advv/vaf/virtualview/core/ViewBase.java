/*
 * Holds one template node's attributes and runs its measure, layout, draw and hit-test steps.
 * Attributes arrive through setAttribute overloads keyed by the hash of their name, the same value
 * StringLoader.getStringId gives. Each overload returns false for keys it does not know, so
 * subclasses can try their own keys after calling super; onParseValueFinished comes once all are
 * set. A parent calls measureComponent, which turns the parent's spec into this view's spec and
 * then runs onComMeasure, and later calls comLayout with absolute holder coordinates; comDraw and
 * findClickable read the resulting box.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.View.MeasureSpec;

import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;

/**
 * A virtual view of a template: it takes its attributes by key (the attribute name's hash), is measured and
 * laid out by its parent, and draws onto the native view that holds the tree. Visibility: 0 invisible,
 * 1 visible, 2 gone. Layout sizes: -1 match the parent, -2 wrap the content, else px.
 */
public class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache cache);
    }

    private static final int KEY_NAME = "name".hashCode();
    private static final int KEY_VISIBILITY = "visibility".hashCode();
    private static final int KEY_WIDTH = "layoutWidth".hashCode();
    private static final int KEY_HEIGHT = "layoutHeight".hashCode();
    private static final int KEY_MARGIN_LEFT = "layoutMarginLeft".hashCode();
    private static final int KEY_MARGIN_TOP = "layoutMarginTop".hashCode();
    private static final int KEY_MARGIN_RIGHT = "layoutMarginRight".hashCode();
    private static final int KEY_MARGIN_BOTTOM = "layoutMarginBottom".hashCode();
    private static final int KEY_GRAVITY = "gravity".hashCode();
    private static final int KEY_BACKGROUND = "background".hashCode();
    private static final int KEY_ACTION = "action".hashCode();
    private static final int KEY_ACTION_PARAM = "actionParam".hashCode();
    private static final int KEY_AUTO_DL = "autoDL".hashCode();
    private static final int KEY_RADIUS = "borderRadius".hashCode();

    protected VafContext mContext;
    protected ViewCache mViewCache;
    /**
     * Set by Layout.addView. It is null for the root, which ends the upward walk in
     * decideFinalVisibility.
     */
    protected Layout mParent;
    protected String mName;
    protected int mVisibility = 1;
    /**
     * Starts as -2, so a view with no size attribute wraps its content.
     */
    protected int mLayoutWidth = -2;
    protected int mLayoutHeight = -2;
    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    protected int mGravity;
    protected int mBackground;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected float mScaleFactor = 1f;
    /**
     * Only the top-left value is read when drawing, and it is used for all four corners.
     */
    protected int mBorderTopLeftRadius, mBorderTopRightRadius, mBorderBottomLeftRadius, mBorderBottomRightRadius;
    /**
     * Ratio parts, used only when both are above 0.
     */
    protected int mAutoDimX, mAutoDimY;
    /**
     * Written by onComMeasure and then possibly adjusted by measureComponent; the parent reads
     * them to place the view.
     */
    protected int mMeasuredWidth, mMeasuredHeight;
    /**
     * Absolute position in the holder, stored by comLayout.
     */
    protected int mLeft, mTop;
    protected Bitmap mBackgroundImage;
    protected Paint mShaderPaint;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    /**
     * Sizes below 0 are the -1 and -2 markers and stay as they are. All other sizes, the margins
     * and the radius are dp, converted to px by Utils.dp2px. Any key not listed returns false so
     * the subclass can try it.
     */
    public boolean setAttribute(int key, int value) {
        if (key == KEY_VISIBILITY) {
            setVisibility(value);
        } else if (key == KEY_WIDTH) {
            mLayoutWidth = value < 0 ? value : Utils.dp2px(value);
        } else if (key == KEY_HEIGHT) {
            mLayoutHeight = value < 0 ? value : Utils.dp2px(value);
        } else if (key == KEY_MARGIN_LEFT) {
            mMarginLeft = Utils.dp2px(value);
        } else if (key == KEY_MARGIN_TOP) {
            mMarginTop = Utils.dp2px(value);
        } else if (key == KEY_MARGIN_RIGHT) {
            mMarginRight = Utils.dp2px(value);
        } else if (key == KEY_MARGIN_BOTTOM) {
            mMarginBottom = Utils.dp2px(value);
        } else if (key == KEY_GRAVITY) {
            mGravity = value;
        } else if (key == KEY_BACKGROUND) {
            mBackground = value;
        } else if (key == KEY_AUTO_DL) {
            // Any value above 0 turns it on; 0 and negative values turn it off.
            mAutoDL = value > 0;
        } else if (key == KEY_RADIUS) {
            int px = Utils.dp2px(value);
            mBorderTopLeftRadius = mBorderTopRightRadius = mBorderBottomLeftRadius = mBorderBottomRightRadius = px;
        } else {
            return false;
        }
        return true;
    }

    /**
     * No float attribute is known here, so this always returns false and leaves every float key to
     * subclasses.
     */
    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        if (key == KEY_NAME) {
            mName = value;
        } else if (key == KEY_ACTION) {
            mAction = value;
        } else if (key == KEY_ACTION_PARAM) {
            mActionParam = value;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Widens the int to a float so both overloads share one rule.
     */
    public boolean setRPAttribute(int key, int value) {
        return setRPAttribute(key, (float) value);
    }

    /**
     * Only width and height accept rp, which the context's view manager converts to px.
     */
    public boolean setRPAttribute(int key, float value) {
        if (key == KEY_WIDTH) {
            mLayoutWidth = rp2px(value);
        } else if (key == KEY_HEIGHT) {
            mLayoutHeight = rp2px(value);
        } else {
            return false;
        }
        return true;
    }

    public int rp2px(double value) {
        return mContext.getViewManager().rp2px(value);
    }

    /** All attributes are set: apply them at the given scale. */
    public void onParseValueFinished(float scale) {
        // Only stores the scale. Subclasses such as NativeImage extend this to apply attributes
        // that need every value in place, so it must run after the last setAttribute.
        mScaleFactor = scale;
    }

    /**
     * Clears only the action and its parameter, which makes isClickable false; layout and style
     * attributes stay.
     */
    public void reset() {
        mAction = null;
        mActionParam = null;
    }

    /**
     * A plain virtual view has no native view, so it is never RTL here.
     */
    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public ViewBase findViewBaseByName(String name) {
        // A null name never matches, even when mName is null.
        return name != null && name.equals(mName) ? this : null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            // 1 maps to VISIBLE, 0 to INVISIBLE, and every other value, such as 2, to GONE. A view
            // with no native view only stores the value.
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    /** Shown only when it and every parent are visible. */
    public boolean decideFinalVisibility() {
        return mVisibility == 1 && (mParent == null || mParent.decideFinalVisibility());
    }

    /** A background picture, drawn scaled to the view. */
    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImage = bitmap;
    }

    /** A paint (a tiling shader) that fills the background. */
    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    public View getNativeView() {
        return null;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isClickable() {
        // The view is clickable exactly when a non-empty action is set.
        return !TextUtils.isEmpty(mAction);
    }

    /** Width/height ratio used when one side wraps. */
    public void setAutoDimX(int autoDimX) {
        mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        mAutoDimY = autoDimY;
    }

    /** The child spec for a layout size (-1 match, -2 wrap, else px) within the parent's spec. */
    protected static int childSpec(int parentSpec, int layoutSize) {
        int size = MeasureSpec.getSize(parentSpec);
        // For example, with a parent spec of AT_MOST 300: layout 120 gives EXACTLY 120 whatever
        // the parent, -1 gives EXACTLY 300, and -2 gives AT_MOST 300.
        if (layoutSize >= 0) {
            return MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY);
        }
        // An unspecified parent has no size to match or cap, so -1 and -2 both pass its spec on
        // unchanged.
        if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED) {
            return parentSpec;
        }
        return MeasureSpec.makeMeasureSpec(size, layoutSize == -1 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is first narrowed to this view's own layout size, then the content is
        // measured.
        onComMeasure(childSpec(widthMeasureSpec, mLayoutWidth), childSpec(heightMeasureSpec, mLayoutHeight));
        // With both ratio parts set and exactly one side wrapping, the wrapping side follows the
        // other: a width of 300 at ratio 3:2 gives a height of 300 * 2 / 3 = 200. Integer division
        // drops any remainder, and the result overrides what onComMeasure measured.
        if (mAutoDimX > 0 && mAutoDimY > 0) {
            if (mLayoutWidth != -2 && mLayoutHeight == -2) {
                mMeasuredHeight = mMeasuredWidth * mAutoDimY / mAutoDimX;
            } else if (mLayoutWidth == -2 && mLayoutHeight != -2) {
                mMeasuredWidth = mMeasuredHeight * mAutoDimX / mAutoDimY;
            }
        }
    }

    /** Measures the content: a plain virtual view has none, so it takes an exact size or nothing. */
    protected void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an EXACTLY 120 width gives 120, while a wrap width (AT_MOST or unspecified)
        // gives 0, since there is no content to wrap.
        mMeasuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0;
        mMeasuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
    }

    public void comLayout(int left, int top, int right, int bottom) {
        // Right and bottom are not stored; the box is rebuilt from the measured size.
        mLeft = left;
        mTop = top;
    }

    public int getComMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getComMeasuredHeight() {
        return mMeasuredHeight;
    }

    /** Draws the background of a view with no native view onto the holder's canvas. */
    public void comDraw(Canvas canvas) {
        // A view with a native view leaves drawing to that view, and gone or invisible views draw
        // nothing.
        if (mVisibility != 1 || getNativeView() != null) {
            return;
        }
        RectF bounds = new RectF(mLeft, mTop, mLeft + mMeasuredWidth, mTop + mMeasuredHeight);
        float radius = mBorderTopLeftRadius;
        // A shader paint wins over a bitmap, and a bitmap over a plain color. A background of 0
        // draws nothing.
        if (mShaderPaint != null) {
            canvas.drawRoundRect(bounds, radius, radius, mShaderPaint);
        } else if (mBackgroundImage != null) {
            // The bitmap is stretched to the bounds and is not rounded by the radius.
            canvas.drawBitmap(mBackgroundImage, null, bounds, null);
        } else if (mBackground != 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(mBackground);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    /** The deepest visible clickable view under (x, y) in the holder's coordinates. */
    public ViewBase findClickable(int x, int y) {
        // The box is half open: with left 10 and width 50, x from 10 to 59 hits and 60 does not.
        boolean inside = x >= mLeft && y >= mTop && x < mLeft + mMeasuredWidth && y < mTop + mMeasuredHeight;
        // A hit needs the view to be visible (1), the point to be inside, and an action to be set.
        // A plain view has no children, so it is its own deepest match.
        return mVisibility == 1 && inside && isClickable() ? this : null;
    }
}
