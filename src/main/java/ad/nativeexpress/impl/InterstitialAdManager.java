package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import ads.host.impl.Ad;
import ads.host.impl.AdHost;

import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/**
 * 插屏
 */
public class InterstitialAdManager {

    static {
        iMoQqgVy.classes2Init0(41);
    }

    public SparseArray<UnifiedVivoInterstitialAd> interstitialAdArray = new SparseArray<>();

    public float downX = 0;
    public float downY = 0;

    public boolean canLoadAd = true;
    public boolean adOpened = false;


    public native void loadAd(Ad ad);

    public native void openAd(Ad ad, AdHost appView);

    public native void clearTimeOutAd(Ad ad);

    public native void closeAd(Ad ad);

    public final native void reportAdEvent(boolean shouldReport, String msg, String event, String adParams);

    public final native String getAdSource(UnifiedVivoInterstitialAd interstitialAd, boolean isDownloadApp, Ad ad);

    public final native void updateAdState(Ad ad, boolean b);

    public final native void queueAd(Ad ad);

    public final native void releaseAd();

    public final native void onAdClosed();

    public final native void onAdDestroyed();

    public final native void handleClick(View v, float x, float y);

    public final native void hideAd(Ad ad);

    public final native void dispatchTouch(Ad ad, MotionEvent event);
}
