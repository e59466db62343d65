/*
 * Starts one 1.2-second animation on the arrow view inside the holder's hint view, using the
 * holder's context for dp conversion and the elapsed check. When the check passes, the arrow runs
 * from 0 to -80 dp; otherwise it runs from 51 dp to -80 dp.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.animation.ObjectAnimator;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ElapsedUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SlideHintRunnable extends SafeRunnable {

    private final HintAnimationHolder holder;

    public SlideHintRunnable(HintAnimationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void safelyRun() {
        ObjectAnimator arrowAnimator;
        // The end value is negative, for example -240 px at density 3, and both branches use it.
        float toTop = -DensityUtils.dip2px(holder.context, 80.0F);
        if (ElapsedUtil.isElapsed(holder.context)) {
            arrowAnimator = ObjectAnimator.ofFloat(InteractiveHintView.getArrowView(holder.hintView), StringDecoder.decode(new byte[]{},
                249), 0.0F, toTop);
        } else {
            float toBottom = DensityUtils.dip2px(holder.context, 51.0F);
            arrowAnimator = ObjectAnimator.ofFloat(InteractiveHintView.getArrowView(holder.hintView), StringDecryptor.decrypt(new byte[]{},
                211), toBottom, toTop);
        }
        // The listener is given this runnable and is attached before start so it sees the whole
        // animation.
        arrowAnimator.addListener(new HintAnimatorListener(this));
        arrowAnimator.setDuration(1200);
        arrowAnimator.start();
    }
}
