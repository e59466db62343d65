/*
 * View scroll-change listener bound to one FloatAdView. The platform passes both new and old
 * scroll offsets, so a delta is computable without keeping extra state.
 */
package app.guide.floatad.overlay.view;

import android.support.util.iMoQqgVy;
import android.view.View;

public class ScrollListener implements View.OnScrollChangeListener {
    public final FloatAdView adView;

    static {
        iMoQqgVy.classes2Init0(501);
    }

    public ScrollListener(FloatAdView adView) {
        this.adView = adView;
    }

    @Override
    public native void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
