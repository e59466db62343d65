/*
 * A click handler with a native onClick; the constructor receives a TimerAdView but does not store
 * it.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class TimerClickListener implements View.OnClickListener{
    static {
        iMoQqgVy.classes2Init0(933);
    }

    public TimerClickListener(TimerAdView timerAdView) {
    }

    @Override
    public native void onClick(View v);
}
