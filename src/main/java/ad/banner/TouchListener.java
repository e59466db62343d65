/*
 * Implements View.OnTouchListener, unlike the ads.ui.listener TouchListener interface, and onTouch
 * runs natively; the ImageAdView given is not kept.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
    static {
        iMoQqgVy.classes2Init0(28);
    }

    public TouchListener(ImageAdView imageAdView) {
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
