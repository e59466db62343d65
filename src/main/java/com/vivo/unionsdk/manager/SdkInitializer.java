/*
 * Drives SDK start-up as a holder-based singleton. `start` marks the SDK ready and sends one of
 * two reports, depending on whether `SdkConfig` says the SDK is available for the current app
 * type. When it is unavailable, `start` also asks `UnionSdkManager` to reconnect. It ends in
 * `initSdkPlugin`, which starts an asynchronous config refresh to record product support and may
 * request an update check based on cached load type and target API level. `setState` and
 * `setStatus` adjust the ready flag, app type and status that `start` reports.
 */
package com.vivo.unionsdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.m.info.check.UpdateChecker;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SdkInitializer {

    /**
     * Passed to `SdkConfig` and reporting; `setState` overwrites it with its status argument
     * unless it is -1.
     */
    private int appType = 1;
    /**
     * Only sent in the unavailable report in `start`.
     */
    private int status = 1;
    /**
     * Starts true, and `start` sets it true again; `setStatus` only has an effect after
     * `setState(false, ...)`.
     */
    private boolean ready = true;

    public static SdkInitializer getInstance() {
        return InstanceHolder.instance;
    }

    // Refreshes the cached config and stores whether this device's product is listed in it.
    private void checkProductSupport(Context applicationContext) {
        // The same key selects the cached config entry to read and names the flag written to
        // `FlagStore`.
        final String key = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 7) : StringDecryptor.decrypt(new byte[]{}, 48);
        CacheManager.getInstance().refresh(applicationContext.getPackageName(), new CacheManager.Listener() {
            @Override
            public void onCompleted() {
                String value = CacheManager.getInstance().getCachedValue(key, "");
                // Runs after the refresh completes. An empty or missing value means unsupported;
                // otherwise either the fixed marker or this device's product name must appear in
                // it.
                boolean supported = !TextUtils.isEmpty(value) && (value.contains(StringDecoder.decode(new byte[]{}, 195)) || value.contains(Device.getProductName()));
                FlagStore.getInstance(applicationContext).setFlag(key, supported);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setState(boolean ready, int status) {
        this.ready = ready;
        // The `status` argument replaces `appType`, not the `status` field.
        if (appType != -1) {
            appType = status;
        }
    }

    public void initSdkPlugin(Context context) {
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 109));
            return;
        }

        checkProductSupport(context);

        String loadType = CacheManager.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 30));
        boolean isNormalLoadType = TextUtils.equals(loadType, StringDecoder.decode(new byte[]{}, 144));
        // Falls back to API level 23 when the cached value is absent, and `stringToInt` is given
        // 23 as its fallback as well. For example, a cached "26" on an API 25 device skips the
        // update check.
        int targetVersion = Helpers.stringToInt(CacheManager.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 37), String.valueOf(23)), 23);
        int curSdkVersion = Build.VERSION.SDK_INT;

        // All four must hold: third-party app, normal load type, device API at or above the
        // target, and `isVivoMobile()` false.
        if (Helpers.isThirdApp() && isNormalLoadType && (curSdkVersion >= targetVersion) && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 20), StringDecryptor.decrypt(new byte[]{}, 229) + Helpers.isVivoMobile());
    }

    public void start(Context context) {
        ready = true;
        Context applicationContext = context.getApplicationContext();
        // The choice of report depends on the current `appType`, which `setState` may have
        // changed.
        if (SdkConfig.getInstance().isAvailable(context, appType)) {
            HashMap<String, String> params = new HashMap<>();
            String currentTimeStamp = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoder.decode(new byte[]{}, 161), currentTimeStamp);
            params.put(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 59));
            params.put(StringDecoder.decode(new byte[]{}, 246), StringDecryptor.decrypt(new byte[]{}, 49));
            ReportUtils.reportData(params, applicationContext, 1,
                    applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 33));
            String statusStr = String.valueOf(status);
            infoMap.put(StringDecoder.decode(new byte[]{}, 31), statusStr);
            ReportUtils.reportData(infoMap, context, appType, context.getPackageName(), null);
        }
        // Availability is queried again here rather than reusing the branch above.
        if (!SdkConfig.getInstance().isAvailable(context, appType)) {
            UnionSdkManager.getInstance().reconnect();
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 131));
        initSdkPlugin(context);
    }

    public void setStatus(int status) {
        // Ignored while ready, so status changes only stick after `setState` has cleared the flag.
        if (ready) {
            return;
        }
        this.status = status;
    }

    /**
     * The JVM creates `instance` on first access to this holder class, so `getInstance` needs no
     * locking.
     */
    public static class InstanceHolder {
        public static final SdkInitializer instance = new SdkInitializer();
    }
}
