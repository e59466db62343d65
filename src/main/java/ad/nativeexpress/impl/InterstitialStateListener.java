package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;

import sdk.listener.CodeListener;

public class InterstitialStateListener implements CodeListener {

    static {
        iMoQqgVy.classes2Init0(219);
    }

    public final InterstitialAdManager adManager;

    public InterstitialStateListener(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public native void onCode(int code);

}
