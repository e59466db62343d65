package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.view.View;

import ads.host.impl.Ad;
import ads.host.impl.AdHost;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAdListener implements UnifiedVivoBannerAdListener {

    static {
        iMoQqgVy.classes2Init0(203);
    }

    public final Ad ad;
    public final AdHost adHost;
    public final BannerAdManager adManager;

    public BannerAdListener(BannerAdManager adManager, Ad ad, AdHost adHost) {
        this.adManager = adManager;
        this.ad = ad;
        this.adHost = adHost;
    }

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdReady(View view);

}
