package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.appcard.e;

public class InterstitialOverlayTouchListener implements View.OnTouchListener {

    public final e appCard;
    public final InterstitialAdManager adManager;

    static {
        iMoQqgVy.classes2Init0(950);
    }

    public InterstitialOverlayTouchListener(InterstitialAdManager adManager, e appCard) {
        this.adManager = adManager;
        this.appCard = appCard;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
