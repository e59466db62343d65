package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.view.View;

import ads.host.impl.Ad;

public class InterstitialClickListener implements View.OnClickListener {

    static {
        iMoQqgVy.classes2Init0(806);
    }

    public final boolean flag;
    public final Ad ad;
    public final InterstitialAdManager adManager;

    public InterstitialClickListener(InterstitialAdManager adManager, Ad ad, boolean flag) {
        this.ad = ad;
        this.adManager = adManager;
        this.flag = flag;
    }

    @Override
    public native void onClick(View v);

}
