/*
 * Receives the outcome of the client load that SdkManager.initialize starts, and hands it back to
 * the manager. When the loader calls back, it stores the loaded client and the loader's client on
 * the manager. It records loading time from the start timestamp of initialize and reports that
 * timing with the load mode. It then posts the rest of the init completion to the UI thread, with
 * a new timestamp for timing that phase.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import protect.strings.runtime.cipher.impl.KeyedStringDecoder;
import app.crypto.StringDecoder;

public class ClientLoadHandler implements ClientLoader.ClientLoadCallback {
    public final SdkManager manager;
    public final ClientLoader loader;
    public final StabilityReporter.InitTimingRecord timing;
    /**
     * Taken in initialize before the loader is created, so loadMs also covers the setup steps that
     * come after it.
     */
    public final long startTime;
    public final Context context;
    public final String packageName;
    public final VivoConfigInfo config;

    public ClientLoadHandler(SdkManager sdkManager, ClientLoader clientLoader, StabilityReporter.InitTimingRecord initTimingRecord, long timeRecord, Context context, String packageName, VivoConfigInfo conf) {
        this.manager = sdkManager;
        this.loader = clientLoader;
        this.timing = initTimingRecord;
        this.startTime = timeRecord;
        this.context = context;
        this.packageName = packageName;
        this.config = conf;
    }

    @Override
    public void onClientLoaded(ISdkClient client, int mode) {
        String msg = KeyedStringDecoder.decode(new byte[]{}, 238)
                + client.getClass().getClassLoader();
        LOG.d(StringDecoder.decode(new byte[]{}, 246), msg);
        SdkManager.setSdkClient(this.manager, client);
        // The loader's own client becomes the pending client that loadSdkClient later passes to
        // the init queue; before this runs, that field is null.
        SdkManager.setPendingClient(this.manager, loader.getClient());

        timing.loadMs = System.currentTimeMillis() - startTime;
        // Taken after loadMs is fixed, so the callback phase that InitFinishCallback measures
        // starts here rather than at initialize.
        long callbackTime = System.currentTimeMillis();
        StabilityReporter.report(this.context, mode, timing);

        InitFinishCallback finishCallback = new InitFinishCallback(this, callbackTime);

        ThreadUtils.runOnUiThread(new MainThreadRunnable(this, finishCallback));
    }
}
