/*
 * Click listener for a SplashAdView. Its constructor discards the view, so the native onClick has
 * no stored reference to it.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class SplashAdView$SkipClickListener implements android.view.View.OnClickListener{
    static {
        iMoQqgVy.classes2Init0(220);
    }

    public SplashAdView$SkipClickListener(SplashAdView view) {}

    @Override
    public native void onClick(View view);

}
