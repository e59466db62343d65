/*
 * Keeps a persisted key/value config for the SDK and refreshes it from the config endpoint when it
 * is stale. One shared instance is reached through Holder, and init must run before any other call
 * because it creates the store, the listener list and the main-thread Handler. refresh queues a
 * listener and decides, from the stored app-id list and the last update time, whether the cache
 * can be served. Otherwise it calls fetchConfig, whose response is merged into the store.
 * Listeners run on the main thread through notifyListeners, which empties the queue after each
 * run.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.http.DataLoadListener;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.manager.AccountCookieSync;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class CacheManager
{
    private static long defaultIntervalSeconds = 60;
    /**
     * Stored interval values are multiplied by this, so each unit is 60000 ms; the default of 60
     * gives 3,600,000 ms.
     */
    private static long unitMillis = 60000;
    private Context appContext;
    private CacheStore cacheStore;
    private Handler handler;
    /**
     * A Vector, whose add and clear are synchronized; it holds the listeners waiting for the next
     * notify.
     */
    private List<Listener> listeners;
    private boolean requesting;

    private CacheManager()
    {
    }

    public static CacheManager getInstance()
    {
        return Holder.get();
    }

    /**
     * Must be called before any other method, since every other method uses the fields set here;
     * only the application context is kept.
     */
    public void init(Context context)
    {
        this.appContext = context.getApplicationContext();
        this.cacheStore = new CacheStore(this.appContext);
        this.listeners = new Vector<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public String getCachedValue(String key, String defaultValue)
    {
        return this.cacheStore.getString(key, defaultValue);
    }

    public void refresh(String appId, Listener listener)
    {
        LOG.i(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 192) + appId);
        if (listener != null)
        {
            listeners.add(listener);
        }
        // A stored string of app ids; contains() is a substring match, so an id that appears
        // inside a longer stored id also counts as cached.
        String cachedAppIds = cacheStore.getString(StringDecryptor.decrypt2(new byte[]{}, 60), "");
        // When set, the cached config is served without a new request
        boolean useCache = false;
        if ((! TextUtils.isEmpty(appId)) && cachedAppIds.contains(appId))
        {
            useCache = true;
            LOG.i(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 248));
        }
        // With a last update time of 0, 0 + interval is below the current epoch time, so the cache
        // counts as expired.
        long lastUpdateTime = FlagStore.getInstance(appContext).getLastUpdateTime();
        try
        {
            // A stored value that is not an integer throws here; the catch logs it and leaves
            // useCache as decided above, skipping the interval check.
            long intervalSeconds = Integer.parseInt(cacheStore.getString(StringDecryptor.decrypt2(new byte[]{}, 127), String.valueOf(defaultIntervalSeconds)));
            long interval = intervalSeconds * unitMillis;
            LOG.i(StringDecoder.decode(new byte[]{}, 137), StringDecryptor.decrypt2(new byte[]{}, 124) + interval);
            LOG.i(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 213) + lastUpdateTime);
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 51), StringDecryptor.decrypt2(new byte[]{}, 32) + System.currentTimeMillis());
            // Example: a last update at 1,000,000 ms with the default interval expires once the
            // clock passes 4,600,000 ms.
            boolean notExpired = (lastUpdateTime + interval > System.currentTimeMillis());
            if (notExpired)
            {
                useCache = true;
            }
        }
        catch (Exception e)
        {
            LOG.e(StringDecoder.decode(new byte[]{}, 135), StringDecryptor.decrypt2(new byte[]{}, 74) + e);
        }
        if (useCache)
        {
            notifyListeners();
            return;
        }
        // After an earlier successful fetch, listeners get the stale values now while the fetch
        // still runs. The posted run clears the list first, so these listeners are not called
        // again when the fetch ends. With no earlier fetch they wait for the response.
        if (lastUpdateTime != 0)
        {
            notifyListeners();
        }
        fetchConfig(appId);
    }

    /**
     * Posts to the main looper, so callbacks run after the current call returns and in posting
     * order; listeners added after the post but before it runs are also called.
     */
    private void notifyListeners()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (Listener listener : listeners)
                {
                    listener.onCompleted();
                }
                listeners.clear();
            }
        });
    }

    private void fetchConfig(String appId)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 43));
        params.put(StringDecoder.decode(new byte[]{}, 18), appId);
        params.put(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decrypt2(new byte[]{}, 25));
        // From API 29 an extra stored value is read from a fresh CacheStore over the app context
        // and sent as a parameter; on older versions it is left out.
        if (Build.VERSION.SDK_INT >= 29)
        {
            CacheStore cacheStore = new CacheStore(appContext);
            String gaid = cacheStore.getString(StringDecoder.decode(new byte[]{}, 229), "");
            params.put(StringDecryptor.decrypt2(new byte[]{}, 77), gaid);
        }
        String account = AccountCookieSync.getInstance(appContext).getLastAccount();
        params.put(StringDecoder.decode(new byte[]{}, 10), account);
        DataRequester.request(ApiUrls.CONFIG_URL, params, new DataLoadListener()
        {
            @Override
            public void onDataLoadFailed(RequestError error)
            {
                LOG.i(StringDecryptor.decrypt2(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 13) + error.toString());
                notifyListeners();
                requesting = false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onDataLoadSucceeded(ParsedData parsedData)
            {
                // ConfigParser supplies a Map<String,String>, whose entries are merged into the
                // store.
                Map<String, String> data = (Map<String, String>) parsedData.getData();
                if (data != null)
                {
                    cacheStore.putAll(data);
                }
                notifyListeners();
                // The update time is set only on success, so after a failed request the cache
                // stays expired and the next refresh requests again, unless its app id is in the
                // stored list.
                FlagStore.getInstance(appContext).setLastUpdateTime(System.currentTimeMillis());
                requesting = false;
            }
        }, new ConfigParser(appContext));
    }

    public interface Listener
    {
        void onCompleted();
    }

    /**
     * The instance is created when Holder is first loaded, which the JVM does once, so getInstance
     * returns the same object from any thread.
     */
    public static class Holder
    {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager get()
        {
            return instance;
        }
    }


}
