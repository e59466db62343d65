package sdk.ads.core.ad.impl.context;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import android.content.Context;

public class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private final ConfigStore configStore = new ConfigStore();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    /** The SDK runs inside the app, so its context is the app's. */
    public Context getContext() {
        return app.cache.context.AppContextProvider.getInstance().getContext();
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    /** The network's remote settings; none are had here, so each read gives its default. */
    public static class ConfigStore {
        public int fetch(String key, String scope, int defValue) {
            return defValue;
        }
    }
}
