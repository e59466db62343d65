/*
 * Answers from shared state whether the plugin client is in use and which plugin version is
 * installed: isReady looks at SdkManager's client class loader, isCommandDisabled follows isReady,
 * and getVersion reads the VersionInfo that InfoStore saved.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.m.info.InfoStore;
import com.vivo.unionsdk.m.info.VersionInfo;

/** The dynamic client: the SDK client loaded from the installed plugin APK, when there is one. */
public class DynamicClientManager {
    private static final DynamicClientManager INSTANCE = new DynamicClientManager();

    public static DynamicClientManager getInstance() {
        return INSTANCE;
    }

    /** Whether the client in use is the plugin's. */
    public boolean isReady() {
        // True only when the loader is a PluginClassLoader; any other loader, or null, gives
        // false.
        return SdkManager.getInstance().getClientClassLoader() instanceof PluginClassLoader;
    }

    /** The plugin client sends its own commands to the game-center app. */
    public boolean isCommandDisabled() {
        return isReady();
    }

    /** The installed plugin's version code, 0 when none is installed. */
    public int getVersion() {
        Context context = SdkEnvironment.getContext();
        // With no SDK context yet, or no saved VersionInfo, the version is 0 instead of an error.
        VersionInfo info = context == null ? null : InfoStore.getInstance(context).getVersionInfo();
        return info == null ? 0 : info.versionCode;
    }
}
