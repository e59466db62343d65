/*
 * Resolves a device id for a callback on whatever thread runs it. A non-empty id already kept by
 * DeviceIdManager is answered at once and copied into AppContextHolder.cachedId. Otherwise, or
 * whenever skipLocal is set, the callback is handed to VivoAntiFraud and the provider is asked to
 * refresh the id from the server.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Answers with the kept server id unless skipLocal, else asks the server and awaits its answer. */
public class RequestRunnable implements Runnable {

    private final DeviceIdProvider provider;
    private final boolean skipLocal;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public RequestRunnable(DeviceIdProvider provider, boolean skipLocal, VivoAntiFraud.IDeviceIdCallback callback) {
        this.provider = provider;
        this.skipLocal = skipLocal;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!skipLocal) {
            String kept = DeviceIdManager.getInstance().getHashedId();
            if (!TextUtils.isEmpty(kept)) {
                // Copying the kept id here lets later readers of AppContextHolder.cachedId see it
                // without asking the server.
                AppContextHolder.cachedId = kept;
                callback.onSuccess(kept);
                return;
            }
        }
        // The callback is registered before refreshDeviceId starts, and this method never calls it
        // on this path. The answer can only come through VivoAntiFraud.
        VivoAntiFraud.setServerIdCallback(callback);
        provider.refreshDeviceId();
    }
}
