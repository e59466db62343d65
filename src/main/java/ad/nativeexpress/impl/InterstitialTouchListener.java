package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.view.MotionEvent;
import android.view.View;

public class InterstitialTouchListener implements View.OnTouchListener {
    static {
        iMoQqgVy.classes2Init0(886);
    }

    public final View view;
    public final InterstitialAdManager adManager;

    public InterstitialTouchListener(InterstitialAdManager adManager, View view) {
        this.view = view;
        this.adManager = adManager;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);

}
