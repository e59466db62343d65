package sdk.ads.core.ad.impl.model.loader;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import com.adsdk.core.ads.listener.AdEvent;
import sdk.ads.core.ad.impl.common.AdRequestParams;
import sdk.ads.core.ad.impl.meta.AdMeta;
import sdk.ad.info.AdBaseInfo;

public class AdLoader<T> {

    public void register(T ad, AdEvent listener, AdMeta meta, AdRequestParams params, Object extra, AdBaseInfo info) {
    }

    public void notifyShow(AdEvent listener, AdMeta meta, AdRequestParams params, AdBaseInfo info) {
    }
}
