/*
 * A click handler that keeps its VideoAdView in a final field, so the native onClick can act on
 * that view.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdView videoAdView;

    static {
        iMoQqgVy.classes2Init0(871);
    }

    public VideoClickListener(VideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    @Override
    public native void onClick(View v);
}
