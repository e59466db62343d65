/*
 * Sets up the app's services when the process starts, each through a singleton init given this
 * application. AppSettings and the context holder come first, then the ad SDK's managers, caches,
 * trackers and network-change receiver. The union SDK is initialised last, with a config whose
 * privacy flag comes from stored consent.
 */
package com.zm.wtxns.vivo;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.util.SdkConfig;

import app.cache.context.AppContextProvider;
import app.cache.storage.ActivityStateTracker;
import app.config.model2.AppSettings;
import app.consent.ConsentManager;
import app.sdk.AdSession;

import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.identifier.DeviceIdentifier;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

/** The app's start: registers the lifecycle trackers and sets going the parts that the code expects to run. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppSettings must be initialised before the calls below read ad_app_id and union_app_id
        // from it, or those reads would run against an uninitialised store.
        AppSettings.getInstance().initialize(this);
        AppContextProvider.getInstance().init(this);
        registerActivityLifecycleCallbacks(AdSession.getInstance());
        DeviceIdentifier.getInstance().setContext(this);
        AppManager.getInstance().init(this, AppSettings.getInstance().getSetting("ad_app_id"));
        SdkConfig.getInstance().init(AppSettings.getInstance().getSetting("ad_app_id"));
        CacheDatabase.getInstance().init(this);
        CacheManager.getInstance().init(this);
        ActivityTracker.getInstance().register(this);
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        com.vivo.unionsdk.activity.ActivityTracker.getInstance().init(this, new SparseArray<>());
        DownloadUtils.initDownloader(this);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        // The consent read here is the one stored at startup; a later agreement is reported
        // separately by LauncherActivity through onPrivacyAgreed.
        configInfo.setPassPrivacy(new ConsentManager(this).isConsentGiven());
        SdkManager.getInstance().initialize(this, AppSettings.getInstance().getSetting("union_app_id"), configInfo);
    }
}
