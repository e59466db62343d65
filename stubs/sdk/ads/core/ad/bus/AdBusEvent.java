package sdk.ads.core.ad.bus;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
public class AdBusEvent {
    public final int type;
    public final Object[] params;

    public AdBusEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }
}
