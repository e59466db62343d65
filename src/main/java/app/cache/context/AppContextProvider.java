/*
 * Singleton that keeps the application context given to init, and hands out preference stores, a
 * settings reader and a logger. Config reads its values through AppSettings, so until
 * AppSettings.initialize has loaded the settings file every lookup returns its default. The
 * context-based getters need init first: getPreferences throws NullPointerException on the null
 * context.
 */
package app.cache.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.config.model2.AppSettings;
import app.debug.DebugLogger;
import app.sdk.ads.core.cache.runtime.net.NetworkStats;

/** The application context and the stores the cache and image code reads through it; the Application sets it. */
public class AppContextProvider {

    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private final Config config = new Config();
    private final DebugLogger logger = new DebugLogger();
    private Context context;

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity passed here
        // is not held for the life of the process.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns this same instance, so code that asks for a preference store uses these getters.
     */
    public AppContextProvider getPreferenceStore() {
        return this;
    }

    public SharedPreferences getPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public Config getConfig() {
        return config;
    }

    /** The same settings, as the ad network's code names them. */
    public Config getConfigStore() {
        return config;
    }

    /** No host hands in network statistics here, so callers detect the network type themselves. */
    public NetworkStats getNetworkStats() {
        return null;
    }

    public DebugLogger getLogger() {
        return logger;
    }

    /** Whole-number settings from the app's settings file; a missing or empty one gives the default. */
    public static class Config {

        public int getInt(String key, int defValue) {
            String value = AppSettings.getInstance().getSetting(key);
            try {
                // A missing key counts as empty because getSetting returns an empty string for it.
                // Spaces are trimmed before parsing, so " 42 " reads as 42.
                return TextUtils.isEmpty(value) ? defValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // Non-numeric text such as "abc" falls back to the default instead of throwing.
                return defValue;
            }
        }

        public int getScopedInt(String scope, String key, int defValue) {
            // Joins scope and key with a dot: scope "splash" and key "delay" look up
            // "splash.delay".
            return getInt(scope + "." + key, defValue);
        }

        public int fetch(String scope, String key, int defValue) {
            return getScopedInt(scope, key, defValue);
        }
    }
}
