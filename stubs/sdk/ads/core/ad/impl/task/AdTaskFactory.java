package sdk.ads.core.ad.impl.task;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import sdk.ads.core.ad.impl.callback.AdCallbackType;

public class AdTaskFactory {
    public static AdCallbackType obtain(String objectId, Class<AdCallbackType> type) {
        return new AdCallbackType();
    }
}
