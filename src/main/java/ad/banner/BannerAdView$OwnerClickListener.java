/*
 * Click listener that keeps a fixed reference to the BannerAdView it serves and handles each click
 * in a native onClick method.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class BannerAdView$OwnerClickListener implements android.view.View.OnClickListener{
    public final BannerAdView owner;

    static {
        iMoQqgVy.classes2Init0(964);
    }

    public BannerAdView$OwnerClickListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View view);

}
