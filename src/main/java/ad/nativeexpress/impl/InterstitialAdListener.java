package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ads.host.impl.Ad;

public class InterstitialAdListener implements UnifiedVivoInterstitialAdListener {

    static {
        iMoQqgVy.classes2Init0(400);
    }

    public final Ad ad;
    public final InterstitialAdManager adManager;

    public InterstitialAdListener(InterstitialAdManager adManager, Ad ad) {
        this.adManager = adManager;
        this.ad = ad;
    }

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);
}
