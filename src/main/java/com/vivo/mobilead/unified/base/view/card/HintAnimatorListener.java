/*
 * When a slide animation ends, it posts the given runnable to the main thread after a 600 ms
 * pause.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

/** Slides the hint's arrow again a moment after each slide ends. */
public class HintAnimatorListener extends AnimatorListenerAdapter {
    private static final long PAUSE_MS = 600;
    private final SlideHintRunnable runnable;

    public HintAnimatorListener(SlideHintRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A Handler on the main looper is made for each end, so the runnable runs on the UI thread
        // whatever thread ended the animation.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, PAUSE_MS);
    }
}
