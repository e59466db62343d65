/*
 * Implements ImageCache.LoadCallback for a TimerAdView. Final fields keep that view and a target
 * ImageView, so the two native callbacks can reach them: one receives a url and a Bitmap, the
 * other a url and a String.
 */
package ad.banner;

import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.widget.ImageView;

import app.image.cache.ImageCache;

public class ImageLoadCallback implements ImageCache.LoadCallback {

    public final TimerAdView timerAdView;
    public final ImageView imageView;

    static {
        iMoQqgVy.classes2Init0(380);
    }

    /**
     * Both references are stored as given; neither is checked for null.
     */
    public ImageLoadCallback(TimerAdView timerAdView, ImageView imageView) {
        this.timerAdView = timerAdView;
        this.imageView = imageView;
    }

    @Override
    public native void OOOoO0(String url, Bitmap bitmap);

    @Override
    public native void o0o0oO(String url, String data);
}
