package sdk.ads.core.ad.bus;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
public class AdEventBus {

    public void post(AdBusEvent event) {
    }
}
