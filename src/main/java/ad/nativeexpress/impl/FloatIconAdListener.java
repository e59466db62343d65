package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ads.host.impl.Ad;

public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    static {
        iMoQqgVy.classes2Init0(591);
    }

    public final Ad ad;
    public final FloatIconAdManager adManager;

    public FloatIconAdListener(FloatIconAdManager adManager, Ad ad) {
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
