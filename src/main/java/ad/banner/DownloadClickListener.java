/*
 * A click handler that stores its ImageAdView in a final field, so the native onClick works
 * against that one view.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    public final ImageAdView imageAdView;

    static {
        iMoQqgVy.classes2Init0(924);
    }

    public DownloadClickListener(ImageAdView imageAdView) {
        this.imageAdView = imageAdView;
    }

    @Override
    public native void onClick(View v);
}
