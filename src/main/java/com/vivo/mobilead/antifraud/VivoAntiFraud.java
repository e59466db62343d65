/*
 * Starts the anti-fraud part. init stores the application context, keeps the options and hands the
 * package name and app key to DeviceIdManager. A single static callback slot holds whoever awaits
 * the server's device id. init must run before other code reads AppContextHolder.context; until
 * then that context is null, and HashUtil.hasPermission returns false.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Collections;
import java.util.Set;

/** The anti-fraud part's start: its options, its context and the callback that awaits the server's device id. */
public final class VivoAntiFraud {

    /**
     * Null until init runs; each call to init replaces it.
     */
    public static VivoOption option;

    /**
     * Only one callback is kept; each set replaces the previous one, and setting null clears it.
     */
    private static IDeviceIdCallback serverIdCallback;

    public static void init(Context context, VivoOption vivoOption) {
        // The application context is stored rather than the caller's, so no Activity is held in
        // static state.
        AppContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        DeviceIdManager.getInstance().init(context.getPackageName(), vivoOption.getAppKey());
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int errorCode);
    }

    /**
     * Immutable options. isSyncEnabled always returns true, isDebugMode always false, and
     * getDisabledFeatures always an empty, unmodifiable set.
     */
    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final String channel;

        public VivoOption(String appId, String appKey, String appSecret, String channel) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.channel = channel;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isSyncEnabled() {
            return true;
        }

        public boolean isDebugMode() {
            return false;
        }

        public Set<String> getDisabledFeatures() {
            return Collections.emptySet();
        }
    }
}
