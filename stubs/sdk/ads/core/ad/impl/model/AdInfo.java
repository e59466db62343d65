package sdk.ads.core.ad.impl.model;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import java.util.ArrayList;
import java.util.List;

public class AdInfo extends AdController {
    public String appId = "";
    public final List<AdController> subAds = new ArrayList<>();

    public int getSubAdCount() {
        return subAds.size();
    }

    public AdController getSubAd(int index) {
        return subAds.get(index);
    }

    public String getAppId() {
        return appId;
    }
}
