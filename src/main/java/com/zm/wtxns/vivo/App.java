package com.zm.wtxns.vivo;

import android.app.Application;

import app.config.model2.AppSettings;
import app.sdk.AdSession;

import com.vivo.mobilead.identifier.DeviceIdentifier;

/** The app's start: registers the lifecycle trackers and sets going the parts that the code expects to run. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstance().initialize(this);
        registerActivityLifecycleCallbacks(AdSession.getInstance());
        DeviceIdentifier.getInstance().setContext(this);
    }
}
