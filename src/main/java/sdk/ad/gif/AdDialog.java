/*
 * Holds the activity, ad controller and ad id for an ad dialog; the Context constructor resolves
 * an Activity with ActivityUtils.unwrapActivity and delegates. When an activity is present,
 * construction goes on to showAd, which writes a log line through the app logger.
 * setOnDismissListener stores a listener and setCallback ignores its argument.
 */
package sdk.ad.gif;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.cache.storage.ActivityUtils;
import sdk.ads.core.ad.impl.model.AdController;
import app.cache.context.AppContextProvider;

public class AdDialog {
    public final Activity activity;
    public final AdController info;
    public DialogInterface.OnDismissListener onDismissListener;
    public final String adId;

    public AdDialog(Context c, AdController adInfo) {
        this(ActivityUtils.unwrapActivity(c), adInfo);
    }

    public AdDialog(Activity activity, AdController adInfo) {
        this.activity = activity;
        this.info = adInfo;
        // adInfo must be non-null, since getAdId is called before any check.
        this.adId = adInfo.getAdId();

        // A null activity ends construction early, so showAd is not called.
        if (activity == null) {
            return;
        }

        showAd();
        throw null;
    }

    public interface DismissCallback{

    }

    public void setCallback(DismissCallback callback){

    }

    public final void showAd() {
        String msg = "了解广告平台,https://e.qq.com/dev/index.html";

        AppContextProvider.getInstance().getLogger().log("", msg);
        throw null;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
