/*
 * Looks up a per-ad-type integer from the app config, scoped by a config key chosen from the ad
 * type and by the caller's key, with 50 as the fallback.
 */
package app.cache.storage;

import app.crypto.StringDecryptor;
import app.sdk.ads.core.cache.model.AdType;
import app.cache.context.AppContextProvider;

public class AdTypeMapper {
    public static int getConfigValue(AdType type, String key) {
        String configKey;
        switch (type) {
            case UNIFIED_INTERSTITIAL:
                configKey = StringDecryptor.decrypt(new byte[0], 171);
                break;
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                configKey = StringDecryptor.decrypt(new byte[0], 99);
                break;
            case UNIFIED_BANNER:
                configKey = StringDecryptor.decrypt(new byte[0], 93);
                break;
            // Ad types with no config key skip the lookup and get the same 50 that a missing
            // config entry would give.
            default:
                return 50;
        }
        return AppContextProvider.getInstance().getConfig().getScopedInt(configKey, key, 50);
    }

}
