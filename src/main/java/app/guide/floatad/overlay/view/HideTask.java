/*
 * Runnable bound to one FloatAdView, for posting to a Handler or View. Its native run has the
 * stored view available.
 */
package app.guide.floatad.overlay.view;

import android.support.util.iMoQqgVy;

public class HideTask implements Runnable {
    public final FloatAdView adView;

    static {
        iMoQqgVy.classes2Init0(993);
    }

    public HideTask(FloatAdView view) {
        this.adView = view;
    }

    @Override
    public native void run();
}
