/*
 * Gets an ISdkClient asynchronously and hands it to one ClientLoadCallback. The worker-thread path
 * tries a plugin client only when the app is third-party, a cached degrade flag matches, and the
 * device API level reaches a cached threshold. Otherwise, or if the plugin yields null, it builds
 * the built-in client. A five-second UI-thread timeout can deliver the built-in client first. Both
 * paths share the callback field and clear it after delivering, so whichever path runs later finds
 * it null and skips delivery.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.m.info.InfoStore;
import com.vivo.unionsdk.m.info.VersionInfo;
import com.vivo.unionsdk.m.info.check.UpdateChecker;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ClientLoader {

    private void doLoadClient(Context context, int requestCode) {
        ISdkClient client = null;
        // 0: plugin client loaded, 1: plugin not tried, 2: plugin client failed
        int loadInfo = 1;

        // The degrade flag is true only when the cached value equals the expected string exactly,
        // and the cache default is used when nothing is stored.
        boolean degrade = TextUtils.equals(CacheManager.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{-39}, 232)), StringDecryptor.decrypt(new byte[]{}, 50));
        // The threshold falls back to 23 both as the cache default and as the parse default, so on
        // an API 22 device with nothing cached the plugin path is skipped.
        int targetSdk = Helpers.stringToInt(CacheManager.getInstance().getCachedValue(StringDecryptor.decrypt(new byte[]{}, 233), String.valueOf(23)), 23);

        if (Helpers.isThirdApp()
                && degrade
                && Build.VERSION.SDK_INT >= targetSdk) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }

            VersionInfo versionInfo = InfoStore.getInstance(context).getVersionInfo();

            // With no stored version info, loadInfo stays 1, nothing is reported, and the built-in
            // client is used.
            if (null != versionInfo) {
                LOG.d(StringDecoder.decode(new byte[]{}, 52), StringDecryptor.decrypt(new byte[]{}, 62) + versionInfo.packageName);

                client = createPluginClientSafe(context, versionInfo, requestCode);

                if (null == client) {
                    loadInfo = 2;
                } else {
                    loadInfo = 0;
                }
                // The report records 0 or 2 for the plugin attempt, even though a null client then
                // falls through to the built-in client below.
                StabilityReporter.report(context, loadInfo, versionInfo.packageName, 1);
            }
        }

        if (null == client) {
            LOG.d(StringDecoder.decode(new byte[]{}, 4), StringDecryptor.decrypt(new byte[]{}, 219));
            client = createDefaultClient(context, requestCode);
        }

        // Delivery happens only if the timeout has not already consumed the callback. Clearing the
        // field afterwards keeps the timeout task from delivering a second time.
        if (null != callback) {
            callback.onClientLoaded(client, loadInfo);
            callback = null;
        }
    }

    /**
     * Any Throwable from plugin loading is reported as non-fatal and replaced by the built-in
     * client, so this returns null only when the plugin install step returns false.
     */
    private ISdkClient createPluginClientSafe(Context context, VersionInfo versionInfo, int requestCode) {
        ISdkClient client;
        try {
            client = createPluginClient(context, versionInfo, requestCode);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            client = createDefaultClient(context, requestCode);
        }
        return client;
    }

    private ISdkClient createPluginClient(Context context, VersionInfo versionInfo, int requestCode) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.install(context, versionInfo)) {
            return null;
        }

        // The class loader is created only after a successful install, because a failed install
        // returns null before this point.
        ClassLoader classLoader = PluginLoader.createClassLoader(context, versionInfo);

        // The policy class is loaded without running its static initializers, then built through
        // its no-argument constructor, which it must have.
        IClientPolicy policy = (IClientPolicy) Class.forName(StringDecoder.decode(new byte[]{}, 117), false, classLoader).newInstance();
        // This writes the shared client field, which is what getClient returns. That object is not
        // the one passed to the callback.
        client = policy.createDegradeClient(context);

        SparseArray<ActivityInfo> activityInfos = SdkManager.getInstance().collectActivityInfos(context);

        return policy.createClient(context, StringDecoder.decode(new byte[]{}, 114), activityInfos, requestCode);
    }

    private ISdkClient createDefaultClient(Context context, int requestCode) {
        IClientPolicy policy = new ClientPolicyImpl();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkManager.getInstance().collectActivityInfos(context);
        return policy.createClient(context, StringDecryptor.decrypt(new byte[]{}, 134), activityInfos, requestCode);
    }

    /**
     * Returns the degrade client stored by the most recent createDegradeClient call, or null if
     * loading has not reached that point yet.
     */
    public ISdkClient getClient() {
        return client;
    }

    public void requestClient(final Context context, final ClientLoadCallback callback, final int requestCode) {
        // Storing the callback first makes it visible to both the timeout task and the worker task
        // that are scheduled below.
        this.callback = callback;
        // Falls back to the built-in client if loading has not finished within 5 seconds.
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                if (null != ClientLoader.this.callback) {
                    ISdkClient client = createDefaultClient(context, requestCode);
                    // Load code 3 marks delivery by timeout, alongside the codes 0 to 2 used by
                    // doLoadClient.
                    ClientLoader.this.callback.onClientLoaded(client, 3);
                    ClientLoader.this.callback = null;
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, timeoutTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask(){
            @Override
            public void doTask() {
                doLoadClient(context, requestCode);
                // The timeout is removed only after loading has finished, so a slow load can still
                // lose to the timeout. In that case doLoadClient finds the callback null and
                // delivers nothing.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    private ClientLoadCallback callback;
    private ISdkClient client;

    public interface ClientLoadCallback {
        void onClientLoaded(ISdkClient client, int loadInfo);
    }
}
