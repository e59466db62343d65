/*
 * A click handler that keeps the ImageAdView it was built with in a final field, so the native
 * onClick can reach that view.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ImageAdView imageAdView;

    static {
        iMoQqgVy.classes2Init0(435);
    }

    public CloseClickListener(ImageAdView imageAdView) {
        this.imageAdView = imageAdView;
    }

    @Override
    public native void onClick(View v);
}
