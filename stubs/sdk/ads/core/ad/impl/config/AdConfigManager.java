package sdk.ads.core.ad.impl.config;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import app.sdk.ads.core.cache.model.AdType;

public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdType type) {
    }
}
