package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;

import sdk.listener.CodeListener;

public class InterstitialIntListener implements CodeListener {

    static {
        iMoQqgVy.classes2Init0(59);
    }

    public final InterstitialAdManager adManager;

    public InterstitialIntListener(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public native void onCode(int code);
}
