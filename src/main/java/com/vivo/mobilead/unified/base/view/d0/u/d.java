package com.vivo.mobilead.unified.base.view.d0.u;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.InterstitialImages;
import com.zm.wtxns.vivo.R;

import app.crypto.StringDecoder;

public class d extends IntroAnimationFrame {
    private final Drawable e;
    private final Drawable f;
    private final Rect d = new Rect();
    private float h = 0f;
    private ValueAnimator g;

    public d(Context context) {
        this(context, null);
    }

    public d(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public d(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        e = InterstitialImages.loadDrawable(context, StringDecoder.decode(new byte[]{}, 112));
        f = getResources().getDrawable(R.drawable.tkr);
        setBackgroundColor(0);
    }


    private void a(Canvas canvas) {
        int dp = (int) (getWidth() * 0.05);
        f.setBounds(dp, 0, getWidth() - dp, getHeight());
        f.draw(canvas);
    }

    @Override
    public void stopIntro() {
        if (g != null) {
            g.cancel();
            g.removeListener(a);
            g = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int verticalCenter = height >> 1;
        int size = (int) (width * 0.06f);
        // The visible band opens from the vertical centre to the full height as progress goes to 1
        d.top = (int) ((1 - h) * (verticalCenter - size));
        d.bottom = (int) (verticalCenter + size + (verticalCenter - size) * h);
        d.left = 0;
        d.right = width;

        canvas.clipRect(d);
        a(canvas);
        super.draw(canvas);

        e.setBounds(d.left, d.top, d.right, d.top + size);
        e.draw(canvas);

        e.setBounds(d.left, d.bottom - size, d.right, d.bottom);
        e.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.a = listener;
        if (g != null) {
            g.addListener(listener);
        }
    }

    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        this.h = progress;
        invalidate();
    }

    @Override
    public void startIntro() {
        if (g != null && g.isStarted()) {
            return;
        }
        if (this.h < 1) {
            g = ValueAnimator.ofFloat(this.h, 1);
            g.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((float) animation.getAnimatedValue());
                }
            });
            g.addListener(a);
            Path path = new Path();
            path.cubicTo(0, 0, 0.5f, 0.78f, 1, 1);
            g.setInterpolator(new PathInterpolator(path));
            g.setDuration(200);
            g.start();
        }
    }
}
