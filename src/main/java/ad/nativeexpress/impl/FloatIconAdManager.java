package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;
import android.util.SparseArray;

import ads.host.impl.Ad;
import ads.host.impl.AdHost;

import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

public class FloatIconAdManager {

    static {
        iMoQqgVy.classes2Init0(381);
    }

    private final static String TAG = null;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private boolean canLoadIconAD = true;//是否可以重新加载请求广告
    private boolean openADed = false;//是否广告已经打开
    private Ad tADParam;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;


    public native void loadIconAD(Ad ad);

    public native void openIconAd(Ad ad, AdHost appView);

    public native void clearTimeOutAd(Ad ad);

    public native void closeIconAd(Ad ad);

    public native void onDestroy();

}
