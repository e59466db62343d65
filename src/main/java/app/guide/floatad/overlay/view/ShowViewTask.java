/*
 * Runnable that pairs a FloatAdView with a second View, both fixed at construction. Its native run
 * acts on this pair when a Handler or View executes it.
 */
package app.guide.floatad.overlay.view;

import android.support.util.iMoQqgVy;
import android.view.View;

public class ShowViewTask implements Runnable {
    public final FloatAdView adView;
    public final View view;

    static {
        iMoQqgVy.classes2Init0(294);
    }

    public ShowViewTask(FloatAdView adView, View view) {
        this.adView = adView;
        this.view = view;
    }

    @Override
    public native void run();
}
