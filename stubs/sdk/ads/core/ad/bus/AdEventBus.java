package sdk.ads.core.ad.bus;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import java.util.ArrayList;
import java.util.List;

public class AdEventBus {
    /** The events posted, in order. */
    public final List<AdBusEvent> posted = new ArrayList<>();

    public void post(AdBusEvent event) {
        posted.add(event);
    }
}
