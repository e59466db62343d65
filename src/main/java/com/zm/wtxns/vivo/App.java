package com.zm.wtxns.vivo;

import android.app.Application;

import app.cache.context.AppContextProvider;
import app.cache.storage.ActivityStateTracker;
import app.config.model2.AppSettings;
import app.sdk.AdSession;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

/** The app's start: registers the lifecycle trackers and sets going the parts that the code expects to run. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstance().initialize(this);
        AppContextProvider.getInstance().init(this);
        registerActivityLifecycleCallbacks(AdSession.getInstance());
        registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        SdkManager.getInstance().initialize(this, AppSettings.getInstance().getSetting("union_app_id"), new VivoConfigInfo());
    }
}
