/*
 * Click listener that keeps the SplashAdView it was created for and handles clicks in native code.
 * The owner reference is final.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class SplashAdView$OwnerClickListener implements android.view.View.OnClickListener{
    public final SplashAdView owner;

    static {
        iMoQqgVy.classes2Init0(187);
    }

    public SplashAdView$OwnerClickListener(SplashAdView v) {
        this.owner = v;
    }

    @Override
    public native void onClick(View view);

}
