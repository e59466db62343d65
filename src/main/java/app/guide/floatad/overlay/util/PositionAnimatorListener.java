/*
 * Receives ValueAnimator frames for one view and its window LayoutParams. Both are fixed at
 * construction, so every update works on the same params object and view.
 */
package app.guide.floatad.overlay.util;

import android.animation.ValueAnimator;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.view.WindowManager;

/**
 * 动画更新监听器
 */
public class PositionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WindowManager.LayoutParams params;
    public final View view;

    static {
        iMoQqgVy.classes2Init0(247);
    }

    public PositionAnimatorListener(WindowManager.LayoutParams params, View view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public native void onAnimationUpdate(ValueAnimator animation);
}
