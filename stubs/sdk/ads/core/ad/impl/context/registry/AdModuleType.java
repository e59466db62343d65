package sdk.ads.core.ad.impl.context.registry;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import sdk.ads.core.ad.impl.model.AdInfo;

public class AdModuleType {
    public Object ad;
    public AdInfo adInfo;

    public void bindAd(Object ad) {
        this.ad = ad;
    }

    public void bindAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
