package ad.view;

import android.support.util.iMoQqgVy;

/**
 * Runnable bound to a {@link BaseAdView}; its work is done natively.
 */
public class RefreshTask implements Runnable {

    public final BaseAdView baseAdView;

    static {
        iMoQqgVy.classes2Init0(489);
    }

    public RefreshTask(BaseAdView adView) {
        this.baseAdView = adView;
    }

    @Override
    public native void run();
}
