/*
 * Holds process-wide SDK state in a single instance and sits between the host app and a client
 * that is loaded at runtime. initialize sets up caches, crash reporting and activity tracking, and
 * merges the config into a shared map. It also builds a proxy client and starts a ClientLoader,
 * whose ClientLoadHandler later stores the real and pending clients here through the static
 * setters. Calls made on the proxy are recorded as MethodInvokers in the init queue, and
 * loadSdkClient gives that queue the pending client and the config map.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.check.CheckManager;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.activity.lifecycle.ActivityLifecycleRecorder;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostname.SslHostnameVerifier;
import com.vivo.unionsdk.m.b.invoke.MethodInvoker;
import com.vivo.unionsdk.m.b.invoke.SdkInitQueue;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import protect.strings.runtime.cipher.impl.KeyedStringDecoder;
import app.crypto.StringDecoder;

public class SdkManager {
    /**
     * Receives every proxy call that is not dropped, and is the object that loadSdkClient
     * initializes with the pending client.
     */
    private final SdkInitQueue stateStore = new SdkInitQueue();
    private Context appContext;
    private ISdkClient proxyClient;
    private ISdkClient sdkClient;
    /**
     * Stays null until ClientLoadHandler stores the loader's client, so loadSdkClient passes null
     * if it runs before the load callback.
     */
    private ISdkClient pendingClient;
    private SdkInitCallback initCallback;
    private final Map<String, String> configMap = new HashMap<>();
    /**
     * Built with false and never replaced; the verifier installed by configureHostnameVerifier
     * delegates to it first.
     */
    private final HostnameVerifier hostnameVerifier = new SslHostnameVerifier(false);
    /**
     * Set to null by collectActivityInfos, after which initialize no longer registers it and later
     * collections return empty.
     */
    private ActivityLifecycleRecorder activityCollector = new ActivityLifecycleRecorder();
    /**
     * Stays 1 until initialize copies the config's app type; the proxy uses it when it changes the
     * initializer state.
     */
    private int appType = 1;

    private static final Set<String> primaryBlockList = new HashSet<>();
    private static final Set<String> extendedBlockList = new HashSet<>();

    static {
        primaryBlockList.add(KeyedStringDecoder.decode(new byte[]{}, 104));
        primaryBlockList.add(StringDecoder.decode(new byte[]{}, 242));
        primaryBlockList.add(StringDecoder.decode(new byte[]{}, 139));
        // The extended set holds every primary name plus three more, so primary names also trigger
        // the device-ID lookup in the proxy.
        extendedBlockList.addAll(primaryBlockList);
        extendedBlockList.add(KeyedStringDecoder.decode(new byte[]{}, 106));
        extendedBlockList.add(StringDecoder.decode(new byte[]{}, 162));
        extendedBlockList.add(StringDecoder.decode(new byte[]{}, 25));
    }

    private SdkManager() {}

    /**
     * Holder idiom: sInstance is built the first time InstanceHolder is used, and class
     * initialization runs only once.
     */
    public static class InstanceHolder {
        private static final SdkManager sInstance = new SdkManager();

        public static SdkManager getInstance() {
            return sInstance;
        }
    }

    public static SdkManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public ISdkClient getProxyClient() {
        // Built on the first call and reused after that; initialize calls this so the proxy exists
        // before the load starts.
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    // Every call on the proxy is queued; the proxy itself always returns null.
    private ISdkClient createProxyClient() {
        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {

                // A primary-set method is dropped, not queued, when
                // DoubleCallInterceptor.intercept returns true for its full signature; it is
                // logged as an error and yields null.
                if (primaryBlockList.contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String msg = StringDecoder.decode(new byte[]{}, 158) + method.toGenericString();
                    LOG.e(KeyedStringDecoder.decode(new byte[]{}, 28), msg);
                    return null;
                }

                String debugMsg = KeyedStringDecoder.decode(new byte[]{}, 124) + method.toGenericString()
                        + StringDecoder.decode(new byte[]{}, 144) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decode(new byte[]{}, 2), debugMsg);

                // A call with this one method name sets the initializer state to true for the
                // current appType before it is queued.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 84), method.getName())) {
                    SdkInitializer.getInstance().setState(true, appType);
                }

                if (SdkManager.getExtendedBlockList().contains(method.getName())) {
                    // Uses appContext, which is null until initialize has run.
                    MiitIds.getDeviceAvalidIds(SdkManager.this.appContext);
                }

                MethodInvoker invoker = new MethodInvoker(method, args);
                // The call is only queued, even when a real client is already set; the handler
                // never calls sdkClient directly.
                stateStore.enqueue(invoker);

                // A missing real client only adds a warning; the call stays in the queue.
                if (sdkClient == null) {
                    String msg = StringDecoder.decode(new byte[]{}, 98) + method.toGenericString();
                    LOG.w(KeyedStringDecoder.decode(new byte[]{}, 41), msg);
                }
                return null;
            }
        };

        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[] {ISdkClient.class}, invocationHandler);
    }

    public void initialize(Context context, String clientVersionCode, VivoConfigInfo config) {
        CheckManager.startCheck();
        CacheManager.getInstance().init(context);
        StabilityReporter.InitTimingRecord timingRecord = new StabilityReporter.InitTimingRecord();
        // The timestamp is taken after the check and cache setup, so those steps count in neither
        // loadMs nor totalMs.
        long timeStart = System.currentTimeMillis();
        appContext = context.getApplicationContext();
        CrashReporter.getInstance().init(context);
        if (activityCollector != null) {
            activityCollector.register(context);
        }
        // Config entries are merged into the shared map, so values added earlier by putConfig stay
        // unless the config writes the same key.
        config.appendToMap(configMap);
        appType = config.getAppType();
        // The initial privacy state comes from the config; the proxy can later switch it to true.
        SdkInitializer.getInstance().setState(config.isPassPrivacy(), config.getAppType());
        getProxyClient();
        configureHostnameVerifier(context);
        ClientLoader loader = new ClientLoader();
        // clientVersionCode is what the handler stores as packageName; the handler gets the same
        // timing record and start time that are used for totalMs below.
        loader.requestClient(context, new ClientLoadHandler(this, loader, timingRecord, timeStart, context, clientVersionCode, config), config.getAppType());

        // totalMs covers only the synchronous part of initialize; if requestClient returns before
        // calling back, loadMs can end up larger than totalMs.
        timingRecord.totalMs = System.currentTimeMillis() - timeStart;
    }

    public ClassLoader getClientClassLoader() {
        // Until a client is set, classes resolve through SdkManager's own loader; after that,
        // through the loader that defined the client.
        if (sdkClient == null) {
            return SdkManager.class.getClassLoader();
        }
        return sdkClient.getClass().getClassLoader();
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putConfig(String key, String value) {
        configMap.put(key, value);
    }

    public void loadSdkClient(Context context, final String clientVersionCode, VivoConfigInfo config) {
        // Merging again means config changes made after initialize reach the queue along with
        // everything already in the map.
        config.appendToMap(configMap);
        stateStore.init(pendingClient, context, clientVersionCode, configMap,
                new SdkInitCallback() {
                    @Override
                    public void onInitFinished() {
                        LOG.i(KeyedStringDecoder.decode(new byte[]{}, 81),
                                KeyedStringDecoder.decode(new byte[]{}, 31));
                    }
                }, config.getInitCallback());
    }

    public void reportEvent(Context context, String type, String key) {
        // Builds four entries: a fixed marker, the type, the key, and a value chosen by whether
        // type equals one fixed string.
        HashMap<String, String> info = new HashMap<>();
        info.put(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 167));
        info.put(StringDecoder.decode(new byte[]{}, 203), type);
        info.put(KeyedStringDecoder.decode(new byte[]{}, 172), key);
        info.put(KeyedStringDecoder.decode(new byte[]{}, 235),
                TextUtils.equals(StringDecoder.decode(new byte[]{}, 142), type) ?
                        KeyedStringDecoder.decode(new byte[]{}, 33) :
                        KeyedStringDecoder.decode(new byte[]{}, 92));
        ReportUtils.reportWithPackageInfo(info, context);
    }

    /**
     * Works only once: the first call unregisters the recorder and returns what it collected, and
     * later calls get a new empty SparseArray.
     */
    public SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> collectActivityInfos(Context context) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }
        activityCollector.unregister(context);
        SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> activities = activityCollector.getActivities();
        activityCollector = null;
        return activities;
    }

    private void configureHostnameVerifier(Context context) {
        try {
            String forceSetting = CacheManager.getInstance().getCachedValue(KeyedStringDecoder.decode(new byte[]{}, 248),
                    KeyedStringDecoder.decode(new byte[]{}, 217));
            // The process-wide default verifier is replaced only if the cached force setting
            // differs from this fixed value and the next check also passes.
            if (TextUtils.equals(forceSetting, StringDecoder.decode(new byte[]{}, 40))) {
                return;
            }
            String filterPackages = CacheManager.getInstance().getCachedValue(KeyedStringDecoder.decode(new byte[]{}, 46), "");
            // A substring test, so any package name found inside the cached filter string passes.
            if (!filterPackages.contains(context.getPackageName())) {
                return;
            }
            final String blackList = CacheManager.getInstance().getCachedValue(KeyedStringDecoder.decode(new byte[]{}, 22), "");
            // The default before replacement is kept so it can decide when the SDK verifier
            // throws.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HostnameVerifier defaultVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Any hostname found as a substring of the cached blacklist is rejected before
                    // the other checks.
                    if (!TextUtils.isEmpty(blackList) && blackList.contains(hostname)) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 1),
                                KeyedStringDecoder.decode(new byte[]{}, 142));
                        return false;
                    }
                    try {
                        // If the SDK verifier throws, the earlier default decides when hostname
                        // and session are present; otherwise the result is false.
                        return hostnameVerifier.verify(hostname, session);
                    } catch (Exception e) {
                        if (platformVerifier != null && !TextUtils.isEmpty(hostname) && session != null) {
                            return platformVerifier.verify(hostname, session);
                        }
                    }
                    return false;
                }
            };
            HttpsURLConnection.setDefaultHostnameVerifier(defaultVerifier);
        } catch (Exception e) {
            // Any failure while reading the cache or installing the verifier is only logged, and
            // the previous default stays in place.
            LOG.e(KeyedStringDecoder.decode(new byte[]{}, 177),
                    StringDecoder.decode(new byte[]{}, 9), e);
        }
    }

    /**
     * Static accessors give ClientLoadHandler, InitFinishCallback and other classes in the package
     * access to private state; the setters return the value they store.
     */
    public static HostnameVerifier getHostnameVerifier(SdkManager sdkManager) {
        return sdkManager.hostnameVerifier;
    }

    public static Context getAppContext(SdkManager sdkManager) {
        return sdkManager.appContext;
    }

    public static ISdkClient getSdkClient(SdkManager sdkManager) {
        return sdkManager.sdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkManager sdkManager) {
        return sdkManager.initCallback;
    }

    public static SdkInitQueue getStateStore(SdkManager sdkManager) {
        return sdkManager.stateStore;
    }

    public static Map getConfigMap(SdkManager sdkManager) {
        return sdkManager.configMap;
    }

    public static ISdkClient setPendingClient(SdkManager sdkManager, ISdkClient pendingClient) {
        sdkManager.pendingClient = pendingClient;
        return pendingClient;
    }

    public static ISdkClient setSdkClient(SdkManager sdkManager, ISdkClient sdkClient) {
        sdkManager.sdkClient = sdkClient;
        return sdkClient;
    }

    public static Set getExtendedBlockList() {
        return extendedBlockList;
    }

    public static Set getPrimaryBlockList() {
        return primaryBlockList;
    }

    public static int getAppType(SdkManager sdkManager) {
        return sdkManager.appType;
    }
}
