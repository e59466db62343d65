package ad.view;

import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;

import app.image.cache.ImageCache;
import ads.host.impl.AdHost;

/**
 * Image load callback bound to an ad template view and an ad; handled natively.
 */
public class ImageListener implements ImageCache.LoadCallback {

    public final AdHost adHost;
    public final AdTemplateView adTemplateView;

    static {
        iMoQqgVy.classes2Init0(113);
    }

    public ImageListener(AdTemplateView view, AdHost host) {
        adTemplateView = view;
        adHost = host;
    }

    @Override
    public native void o0o0oO(String url, String code);

    @Override
    public native void OOOoO0(String url, Bitmap bitmap);
}
