package sdk.ads.core.ad.impl.context.registry;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdModuleRegistry {
    private static final Map<String, AdModuleType> MODULES = new ConcurrentHashMap<>();

    /** The module that holds what is bound to the ad of that object id. */
    public static AdModuleType get(String objectId, Class<AdModuleType> type) {
        return MODULES.computeIfAbsent(objectId, id -> new AdModuleType());
    }
}
