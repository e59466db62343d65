/*
 * Supplies a device identifier to callers, either at once from cached, stored or freshly collected
 * data, or by sending collected device data to a server and handling the reply. The single
 * instance builds two collaborators in its constructor. A poll task waits for CellInfo before
 * dispatching the shared DeviceIdRequest. A response handler checks the reply code, rebuilds the
 * body on one retryable code, and maps failures to the server-id callback. A successful reply goes
 * through parseResponse, which stores the id, caches it in AppContextHolder and notifies that
 * callback. requestCount is the state shared between successive poll runs.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.HashUtil;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.env.CellInfo;
import com.vivo.mobilead.antifraud.network.HttpRequest;
import com.vivo.mobilead.antifraud.network.RequestBuilder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.ServerConfigManager;
import com.vivo.mobilead.antifraud.report.config.ReportConfig;
import com.vivo.mobilead.antifraud.report.store.ReportSender;
import com.vivo.mobilead.antifraud.threading.ThreadManager;
import com.vivo.mobilead.antifraud.threading.ThreadTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class DeviceIdProvider implements IdSupplier2, AppInfoProvider {

    /**
     * Returned by formatId when there is no device id to format.
     */
    private static final String NO_VALUE = null;
    /**
     * Values from here to ERROR_FAILED are the only ones this class passes to the server-id
     * callback's onError; see the mapping in the response handler.
     */
    private static final int ERROR_NOT_READY = -1;
    private static final int ERROR_RETRY = -2;
    private static final int ERROR_FAILED = -3;
    private static int errorCodeFallback = -4;

    /**
     * Counts how many times the poll task has re-posted itself while waiting; shared across runs
     * and reset once waiting ends.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);

    private ThreadTask pollTask;
    private DeviceIdRequest idRequest;

    private HttpRequest.Callback<Object> responseHandler;

    private DeviceIdProvider() {
        final DeviceIdProvider provider = this;
        // Runs each time refreshDeviceId posts it, and again after every delayed re-post from
        // inside run().
        this.pollTask = new ThreadTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ServerConfig config = ServerConfigManager.getInstance().getConfig();
                    // Re-posts itself once per second until the check passes or the retry limit is reached.
                    if (config != null && config.getRetryLimit() > 0 &&
                            !CellInfo.isAvailable() &&
                            provider.requestCount.incrementAndGet() <= config.getRetryLimit()) {
                        ThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // Clears the counter so the next refresh starts with the full retry budget.
                    // With a retry limit of 3, runs 1 to 3 re-post, and run 4 exceeds the limit
                    // and falls through to here.
                    provider.requestCount.set(0);
                    DeviceIdRequest request = provider.idRequest;
                    // The request's own flag decides the dispatch mode; dispatch itself checks the
                    // global option's sync setting again.
                    boolean syncEnabled = request.syncEnabled;
                    if (VivoAntiFraud.option.isSyncEnabled()) {
                        request.dispatch(syncEnabled);
                    }
                } catch (Exception ignored) {
                }
            }
        };
        this.responseHandler = new HttpRequest.Callback<Object>(true, 2) {

            @Override
            public final void onResponse(String resp) {
                try {
                    JSONObject root = new JSONObject(resp);
                    int code = root.getInt(StringDecoder.decode(new byte[]{}, 2));
                    // Any reply code other than 1100 goes down the error path with an empty
                    // message.
                    if (code != 1100) {
                        onError("", code);
                        return;
                    }
                    if (this.request.failed) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_FAILED);
                        return;
                    }
                    // A 1100 reply whose data cannot be parsed is still treated as an error, using
                    // the same code.
                    if (!provider.parseResponse(root)) {
                        onError("", code);
                    }
                } catch (Exception exception) {
                }
            }

            @Override
            public final boolean onError(String msg, int errorCode) {
                // Rebuilds the request body before a retry.
                if (errorCode == 1902 && this.request.retryCount + 1 < this.request.maxRetry) {
                    int flags = VivoAntiFraud.option.isDebugMode() ? 1 : 0;
                    String collected = DeviceIdCollector.getInstance().collect(flags);
                    this.request.body = collected.getBytes();
                }
                // The base class decides whether the error is final; the body is saved for later
                // reporting and the caller is told only in that case.
                boolean handled = super.onError(msg, errorCode);
                if (handled) {
                    ReportSender.getInstance().save(new String(this.request.body), this.request.tag);
                    int userError;
                    // The mapping is 0 or 1 to ERROR_NOT_READY, 2 or 3 to ERROR_RETRY, and any
                    // other code, such as 1902, to ERROR_FAILED.
                    if (errorCode == 0 || errorCode == 1) {
                        userError = ERROR_NOT_READY;
                    } else if (errorCode == 2 || errorCode == 3) {
                        userError = ERROR_RETRY;
                    } else {
                        userError = ERROR_FAILED;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(userError);
                    }
                }
                return handled;
            }
        };
        // The provider acts as both the device-info supplier (getDeviceIdInfo) and the app-key
        // provider (getAppKey) for its request.
        this.idRequest = new DeviceIdRequest(this, this,true, 1
                , this.responseHandler, "");
    }

    public static DeviceIdProvider getInstance() {
        return Holder.getInstance();
    }

    /**
     * Builds prefix + appId + deviceId. Empty deviceId gives null, and an empty appId is replaced
     * by a default. A deviceId that already carries a known prefix is returned unchanged. An appId
     * with its own marker gets no prefix. Otherwise an appId equal to the deviceId is replaced,
     * and noPrefix selects which of two prefixes is used.
     */
    public static String formatId(String appId, String deviceId, boolean noPrefix) {
        if (TextUtils.isEmpty(deviceId)) {
            return DeviceIdProvider.NO_VALUE;
        }
        if (TextUtils.isEmpty(appId)) {
            appId = StringDecryptor.decrypt(new byte[]{}, 107);
        }
        if (deviceId.startsWith(StringDecoder.decode(new byte[]{}, 93))) {
            return deviceId;
        }
        StringBuilder prefix;
        if (appId.startsWith(StringDecoder.decode(new byte[]{}, 24))) {
            prefix = new StringBuilder();
        } else {
            if (appId.equals(deviceId)) {
                appId = StringDecryptor.decrypt(new byte[]{}, 15);
            }
            if (noPrefix) {
                prefix = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 95));
            } else {
                prefix = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 222));
            }
        }
        return prefix.append(appId).append(deviceId).toString();
    }

    private static void applyRemoteConfig(JSONObject data) {
        int threshold = data.optInt(StringDecoder.decode(new byte[]{}, 121), -1);
        int batchSize = data.optInt(StringDecoder.decode(new byte[]{}, 66), -1);
        if (threshold < 0 || batchSize < 0) {
            return;
        }
        ReportConfig.getInstance().update(batchSize, threshold);
    }

    /**
     * Returns at once; every call starts a new plain thread, not a ThreadManager task.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean skipLocal) {
        new Thread(new RequestRunnable(this, skipLocal, callback)).start();
    }

    /**
     * Returns false when the data object is missing, throws, or holds an empty id, which makes
     * onResponse report an error. The report thresholds are applied only when both are present and
     * non-negative.
     */
    public final boolean parseResponse(JSONObject response) {
        String deviceId;
        try {
            JSONObject dataObj = response.getJSONObject(TextCodec.decodeText(StringDecryptor.decrypt(new byte[]{}, 37)));
            deviceId = dataObj.optString(TextCodec.decodeText(StringDecryptor.decrypt(new byte[]{}, 124)));
            int anomaly = dataObj.optInt(StringDecryptor.decrypt(new byte[]{}, 79), -1);
            int threshold = dataObj.optInt(StringDecoder.decode(new byte[]{}, 46), -1);
            if (anomaly >= 0 && threshold >= 0) {
                ReportConfig.getInstance().update(threshold, anomaly);
            }
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
        // Once an id has been parsed, the result is true even if storing or notifying fails, so no
        // retry is started. The id is cached in AppContextHolder only when a callback is
        // registered.
        try {
            DeviceIdManager.getInstance().storeValue(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                AppContextHolder.cachedId = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder.decode(new byte[]{}, 174) + deviceId);
            }
            ThreadManager.release();
            return true;
        } catch (Exception exception) {
            return true;
        }
    }

    /**
     * Synchronized fallback chain, tried in order: the cached id, the stored hashed id, the stored
     * raw id, an error digest if the option is unset, a hash of freshly collected data, and
     * finally an error digest. Each step has its own prefix, so the result shows which source
     * produced it.
     */
    public final synchronized String getDeviceId() {
        VivoAntiFraud.VivoOption option;
        String raw;
        String local;
        if (!TextUtils.isEmpty(AppContextHolder.cachedId)) {
            return StringDecoder.decode(new byte[]{}, 85) + AppContextHolder.cachedId;
        }
        local = DeviceIdManager.getInstance().getHashedId();
        if (!TextUtils.isEmpty(local)) {
            // Caching here lets the next call return from the first branch without touching
            // storage.
            AppContextHolder.cachedId = local;
            return StringDecryptor.decrypt(new byte[]{}, 164) + AppContextHolder.cachedId;
        }
        raw = DeviceIdCollector.getInstance().getStoredId();
        if (!TextUtils.isEmpty(raw)) {
            return StringDecryptor.decrypt(new byte[]{}, 21) + raw;
        }
        option = VivoAntiFraud.option;
        // Without options nothing can be collected, so a hex digest of an error report stands in
        // for the id. If building that report throws, a Base64 of the message and exception text
        // is returned instead.
        if (option == null) {
            local = TextCodec.decodeText(StringDecoder.decode(new byte[]{}, 50));
            try {
                raw = ErrorReporter.getInstance().buildErrorReport(new IllegalAccessException(local));
                return StringDecryptor.decrypt(new byte[]{}, 85) + HashUtil.toHex(raw.getBytes());
            } catch (Exception exception) {
                return StringDecoder.decode(new byte[]{}, 93) + Base64.encodeToString((local + StringDecryptor.decrypt(new byte[]{}, 83) + exception).getBytes(), 0);
            }
        }
        boolean debug = option.isDebugMode();
        // Only the debug flag is passed here, unlike getDeviceIdInfo, which may also set 2.
        raw = DeviceIdCollector.getInstance().collect(debug ? 1 : 0);
        if (!TextUtils.isEmpty(raw)) {
            try {
                return StringDecryptor.decrypt(new byte[]{}, 15) + HashUtil.toHex(raw.getBytes());
            } catch (Exception exception) {
                try {
                    return StringDecoder.decode(new byte[]{}, 184) + HashUtil.toHex(ErrorReporter.getInstance().buildErrorReport(exception).getBytes());
                } catch (Exception innerException) {
                    return StringDecoder.decode(new byte[]{}, 12) + Base64.encodeToString(innerException.toString().getBytes(), 0);
                }
            }
        }
        // Reached when collection returned an empty string; only IOException from building the
        // report is caught.
        try {
            return StringDecoder.decode(new byte[]{}, 6) + HashUtil.toHex(ErrorReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes());
        } catch (IOException ioException) {
            return StringDecryptor.decrypt(new byte[]{}, 17) + Base64.encodeToString(ioException.toString().getBytes(), 0);
        }
    }

    @Override
    public String getDeviceIdInfo() {
        // Bit 2 is set unless a config exists and is disabled, and bit 1 is set in debug mode. For
        // example, no config with debug on gives 3, and a disabled config with debug off gives 0.
        ServerConfig config = ServerConfigManager.getInstance().getConfig();
        boolean serviceEnabled = (config != null && !config.isEnabled()) ? false : true;
        int flags = 0;
        if (serviceEnabled) {
            flags = 2;
        }
        if (VivoAntiFraud.option.isDebugMode()) {
            flags |= 1;
        }
        return DeviceIdCollector.getInstance().collect(flags);
    }

    public final void refreshDeviceId() {
        // Starts the CellInfo wait loop; the request is sent only when the loop ends.
        this.pollTask.post();
    }

    @Override
    public String getAppKey() {
        // Reads from the global option, so the option must be set before the request runs.
        return VivoAntiFraud.option.getAppKey();
    }

    public static class DeviceIdRequest {
        private static int statusCode = -1;
        private static String cachedDeviceId = "";
        private static String extraInfo = "";
        private static String BASE_PACKAGE = "com.vivo.mobilead.antifraud";
        private static boolean enabled;
        private static boolean debugMode;
        private static String BUILD_TYPE = "release";
        private String deviceId = null;
        private String appKey = null;
        private IdSupplier2 idSupplier;
        private AppInfoProvider appInfoProvider = null;
        public boolean syncEnabled;
        public int priority;
        public HttpRequest.Callback<?> callback = null;
        private String tag;

        public DeviceIdRequest() {
        }

        public DeviceIdRequest(IdSupplier2 idSupplier, AppInfoProvider appInfoProvider,boolean syncEnabled, int priority, HttpRequest.Callback<?> callback, String tag) {
            this.idSupplier = idSupplier;
            this.appInfoProvider = appInfoProvider;
            this.syncEnabled = true;
            this.priority = 1;
            this.callback = callback;
            this.tag = tag;
        }

        /**
         * Dispatches using the request's own syncEnabled flag.
         */
        public final void execute() {
            this.dispatch(this.syncEnabled);
        }

        /**
         * Device info and the app key are fetched anew on every dispatch, so a retry sends current
         * data. Exceptions are swallowed inside the task, so a failed build or send produces no
         * callback.
         */
        private void dispatch(final boolean sync) {
            if (VivoAntiFraud.option.isSyncEnabled()) {
                final DeviceIdRequest request = this;
                new ThreadTask(sync, this.priority, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (request.idSupplier != null) {
                                request.deviceId = request.idSupplier.getDeviceIdInfo();
                            }
                            if (request.appInfoProvider != null) {
                                request.appKey = request.appInfoProvider.getAppKey();
                            }
                            RequestBuilder builder = RequestBuilder.create(request.appKey, VivoAntiFraud.option.getAppId(), VivoAntiFraud.option.getAppSecret());
                            // A marker in the collected data sets the boolean handed to send; the
                            // body is encoded with a charset whose name is decrypted at runtime.
                            boolean isValid = request.deviceId.contains(StringDecryptor.decrypt(new byte[]{}, 135));
                            new HttpRequest().withBuilder(builder).send(request.deviceId.getBytes(StringDecryptor.decrypt(new byte[]{}, 11)), isValid, null, request.callback);
                        } catch (Exception ex) {
                        }
                    }
                }.post();
            }
        }

        public static IdSupplier2 getIdSupplier(DeviceIdRequest request) {
            return request.idSupplier;
        }
        public static String getDeviceIdValue(DeviceIdRequest request) {
            return request.deviceId;
        }
    }

    public static final class Holder {
        /**
         * The JVM creates this instance once, when Holder is first initialised, which makes
         * getInstance thread-safe without locking.
         */
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

        private Holder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }
}
