/*
 * Final click listener bound to one BannerAdView at construction. The owner cannot be reassigned,
 * and the click itself is handled in native code.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdView owner;

    static {
        iMoQqgVy.classes2Init0(911);
    }

    @Override
    public final native void onClick(View view);

    public BannerClickListener(BannerAdView owner) {
        this.owner = owner;
    }

}
