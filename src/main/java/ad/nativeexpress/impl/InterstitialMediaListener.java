package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import ads.host.impl.Ad;

public class InterstitialMediaListener implements MediaListener {

    static {
        iMoQqgVy.classes2Init0(960);
    }

    public final Ad ad;
    public final InterstitialAdManager adManager;

    public InterstitialMediaListener(InterstitialAdManager adManager, Ad ad) {
        this.adManager = adManager;
        this.ad = ad;
    }

    @Override
    public native void onVideoCached();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoError(VivoAdError vivoAdError);
}
