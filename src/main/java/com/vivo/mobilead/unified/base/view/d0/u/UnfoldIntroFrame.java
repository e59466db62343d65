/*
 * Reveals its children as a horizontal band that opens from the vertical centre to full height as
 * progress goes from 0 to 1. draw clips the canvas to that band, paints a background drawable
 * inset 5% on each side, draws the children, then paints the edge drawable along the band's top
 * and bottom. startIntro animates progress to 1 over 200 ms, and setProgress redraws on each
 * change. Turning animation off jumps straight to 1.
 */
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
import com.vivo.mobilead.util.BitmapUtil;
import com.zm.wtxns.vivo.R;

import app.crypto.StringDecoder;

public class UnfoldIntroFrame extends IntroAnimationFrame {
    private final Drawable edgeDrawable;
    private final Drawable backgroundDrawable;
    private final Rect clipRect = new Rect();
    /**
     * At 0 only the centre band shows, at 1 the whole view; only setProgress, which the animator
     * also calls, changes it.
     */
    private float progress = 0f;
    private ValueAnimator animator;

    public UnfoldIntroFrame(Context context) {
        this(context, null);
    }

    public UnfoldIntroFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnfoldIntroFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = BitmapUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 112));
        backgroundDrawable = getResources().getDrawable(R.drawable.tkr);
        setBackgroundColor(0);
    }


    private void drawBackground(Canvas canvas) {
        // Inset of 5% of the width on each side; a 500 px wide view gives 25, so the background
        // spans x 25 to 475.
        int dp = (int) (getWidth() * 0.05);
        backgroundDrawable.setBounds(dp, 0, getWidth() - dp, getHeight());
        backgroundDrawable.draw(canvas);
    }

    @Override
    public void stopIntro() {
        if (animator != null) {
            // After cancelling, the listener is removed and the animator dropped, so the next
            // startIntro builds a fresh one from the current progress.
            animator.cancel();
            animator.removeListener(animatorListener);
            animator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int verticalCenter = height >> 1;
        // size is 6% of the width; it is both half the closed band's height and the height of each
        // edge strip. For a 1000 x 500 view, centre 500 and size 30 give a band of 470 to 530 at
        // progress 0, 235 to 765 at 0.5, and 0 to 1000 at 1.
        int size = (int) (width * 0.06f);
        // The visible band opens from the vertical centre to the full height as progress goes to 1
        clipRect.top = (int) ((1 - progress) * (verticalCenter - size));
        clipRect.bottom = (int) (verticalCenter + size + (verticalCenter - size) * progress);
        clipRect.left = 0;
        clipRect.right = width;

        // The clip is applied before any drawing, so background, children and edges all stay
        // inside the band.
        canvas.clipRect(clipRect);
        drawBackground(canvas);
        // Children are drawn after the background, so it lies beneath them.
        super.draw(canvas);

        // One edge strip, size pixels tall, sits inside the band's top and another inside its
        // bottom, so both move outward as the band opens.
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + size);
        edgeDrawable.draw(canvas);

        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - size, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // With animation off the band is fully open at once, and startIntro then has nothing
            // to animate.
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is also added to an existing animator; startIntro adds the stored one when
        // it builds a new animator.
        this.animatorListener = listener;
        if (animator != null) {
            animator.addListener(listener);
        }
    }

    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void startIntro() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        // Animation starts from the current progress, so a run stopped half way resumes from
        // there; at 1 nothing starts and the listener is never called.
        if (this.progress < 1) {
            animator = ValueAnimator.ofFloat(this.progress, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((float) animation.getAnimatedValue());
                }
            });
            animator.addListener(animatorListener);
            Path path = new Path();
            // Progress follows a cubic path from (0,0) to (1,1) with control points (0,0) and
            // (0.5,0.78), slowing toward the end.
            path.cubicTo(0, 0, 0.5f, 0.78f, 1, 1);
            animator.setInterpolator(new PathInterpolator(path));
            animator.setDuration(200);
            animator.start();
        }
    }
}
