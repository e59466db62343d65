/*
 * Ties the subclass's intro animation to the window: attaching starts it when enabled, and
 * detaching always stops it. The enable flag is read only at attach time, so it matters only if it
 * is set before the frame is attached.
 */
package com.vivo.mobilead.unified.base.view.d0.u;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame an interstitial's material sits in, with an intro animation: startIntro() plays it (once attached,
 * unless animation is off), stopIntro() stops it; the listener hears its end.
 */
public abstract class IntroAnimationFrame extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    private boolean animationEnable = true;

    public IntroAnimationFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroAnimationFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startIntro();

    public abstract void stopIntro();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    /** Puts the content in the frame. */
    public void setContent(View content) {
        addView(content);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            startIntro();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super, so the animation ends while the view is still attached.
        stopIntro();
        super.onDetachedFromWindow();
    }
}
