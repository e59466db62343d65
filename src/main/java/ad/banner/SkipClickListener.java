/*
 * A click handler that keeps the TimerAdView it was built with in a final field for its native
 * onClick.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class SkipClickListener implements View.OnClickListener {
    
    public final TimerAdView timerAdView;

    static {
        iMoQqgVy.classes2Init0(445);
    }
    
    public SkipClickListener(TimerAdView timerAdView) {
        this.timerAdView = timerAdView;
    }

    @Override
    public native void onClick(View v);
}
