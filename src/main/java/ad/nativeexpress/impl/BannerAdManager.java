package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ads.host.impl.Ad;
import ads.host.impl.AdHost;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.view.clickable.s;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BannerAdManager {

    static {
        iMoQqgVy.classes2Init0(691);
    }

    private final static String TAG = null;
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    private final static String AGENTNAME = null;

    private boolean isReportFullClick = false;

    private HashMap<String, String> bannerMap = new HashMap<>();
    private WeakReference<s> bannerDownView;
    private boolean isBannerShowing;
    private boolean isFullScreanClick = false;


    public native void loadBanner(Ad ad);


    public native void loadOfferWall(Ad ad);

    public native void openBanner(Ad ad, AdHost appView);

    public native void openOfferWall(Ad ad);

    public native void clearTimeOutAd(Ad ad);

    public native void closeBanner(Ad ad);

    private native String getAdSource(UnifiedVivoBannerAd unifiedVivoBannerAd, boolean b, Ad ad);


    public native static boolean checkTextButton(String text);


    private native View getCv(ViewGroup root);

    public native boolean dispatchTouchEvent(MotionEvent ev);


}
