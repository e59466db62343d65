/*
 * ImageCache load callback bound to a SplashAdView, a FrameLayout and an ImageView at
 * construction. One native callback receives a key with a string, the other a key with the loaded
 * Bitmap. The three stored references give the native code the views that result applies to.
 */
package ad.banner;

import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.cache.ImageCache;

public class SplashAdView$ImageLoadCallback implements ImageCache.LoadCallback {
    public final SplashAdView owner;
    public final FrameLayout layout;
    public final ImageView imageView;

    static {
        iMoQqgVy.classes2Init0(509);
    }

    public SplashAdView$ImageLoadCallback(SplashAdView view, FrameLayout frameLayout, ImageView imageView) {
        this.owner = view;
        this.layout = frameLayout;
        this.imageView = imageView;
    }

    @Override
    public native void o0o0oO(String key, String str);

    @Override
    public native void OOOoO0(String key, Bitmap bitmap);
}
