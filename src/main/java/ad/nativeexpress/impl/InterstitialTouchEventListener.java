package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.view.MotionEvent;

import ad.ui.overlay.OnTouchCallback;

public class InterstitialTouchEventListener implements OnTouchCallback {


    public final InterstitialAdListener adListener;

    static {
        iMoQqgVy.classes2Init0(904);
    }

    public InterstitialTouchEventListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public native void dispatchTouch(MotionEvent event);

}
