/*
 * A frame that stacks a full-size text view over a full-size image and can clip both to a
 * rectangle with separately rounded corners. It meets the IView contract by forwarding each
 * com-prefixed measure and layout call to the matching Android View method, so the virtual view
 * host drives it like any other view. Once corner radii are set, each draw builds a rounded path
 * from the measured size and clips the canvas before the children paint. With all radii at zero it
 * draws unclipped, and most other setters pass straight through to the inner text or image view.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.crypto.StringDecoder;

public class RoundCornerView extends FrameLayout implements IView {
    /**
     * Added first so it sits beneath the text view. It scales with FIT_XY until setScaleType
     * changes it.
     */
    private NativeImageImp imageView;
    private TextView textView;
    /**
     * Corner radii in pixels. When all four are zero, no clipping takes place.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * The path and rect are reused across draws, and both are reset or set before each use.
     */
    private Path clipPath = new Path();
    private RectF rect = new RectF();
    public RoundCornerView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams imageViewLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity = Gravity.CENTER;
        addView(imageView, imageViewLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        // The transparent background lets the image underneath show through the text layer.
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams tvLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvLp.gravity = Gravity.CENTER;
        addView(textView, tvLp);

        // A FrameLayout is marked as not drawing by default. In that state the framework can skip
        // its draw() and only dispatch to the children, so clearing the flag makes the clipping
        // override below run.
        setWillNotDraw(false);
    }


    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // When every radius is zero, the view draws normally and never builds the path.
            if (topLeftRadius == 0 && topRightRadius == 0
                    && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
            } else {
                // The clip uses the measured size, not the laid-out size, so the two must match
                // for the corners to land on the view edges.
                rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                float[] radius = new float[8];
                // 左上角
                radius[0] = topLeftRadius;
                radius[1] = topLeftRadius;
                // 右上角
                radius[2] = topRightRadius;
                radius[3] = topRightRadius;
                // 右下角
                radius[4] = bottomRightRadius;
                radius[5] = bottomRightRadius;
                // 左下角
                radius[6] = bottomLeftRadius;
                radius[7] = bottomLeftRadius;
                // addRoundRect reads the array as x,y radius pairs in top-left, top-right,
                // bottom-right, bottom-left order. For example, radii 8, 8, 0, 0 round only the
                // top corners.
                clipPath.addRoundRect(rect, radius, Path.Direction.CCW);
                canvas.save();
                canvas.clipPath(clipPath);
                super.draw(canvas);
            }
        } catch (Exception e) {
            // Any exception during drawing is logged as a warning and swallowed, so the view may
            // show nothing for that frame rather than crash.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 240), "" + e.getMessage());
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void decodeImage(byte[] image, File file) {
        imageView.decode2Src(image, file);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypefaceStyle(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setPaintFlags(int flags) {
        textView.setPaintFlags(flags);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        textView.setEllipsize(truncateAt);
    }

    public void setMaxLines(int maxLines) {
        // Sets an exact line count, the same as setLines, rather than only an upper bound.
        textView.setLines(maxLines);
    }

    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }

    public void setLines(int maxLines) {
        textView.setLines(maxLines);
    }

    public void setLineSpacing(float shortTitleMultiplier, float mul) {
        // shortTitleMultiplier is passed as the extra spacing added to each line, and mul as the
        // spacing multiplier.
        textView.setLineSpacing(shortTitleMultiplier, mul);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setBorderTopLeftRadius(int radius) {
        // The radius setters only store the value. The change shows at the next draw, which these
        // setters do not request.
        this.topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }
}
