/*
 * Builds the shared parameter map for report requests and sends it. report fills the map through
 * fillParams with device, app, time, plugin and optional channel values. It then picks one of two
 * endpoints by reportType and passes the map to DataRequester. A lazily created singleton, bound
 * to the application context, keeps a persistent UUID and a background HandlerThread whose Handler
 * callers can use. addDeviceIds is public and also runs last in fillParams; it adds device
 * identifiers unless a value already in the map excludes them.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ReportParamsBuilder {
    // When the checked parameter holds one of these values, no device ids are added
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(StringDecoder.decode(new byte[]{}, 199));
            add(StringDecryptor.decrypt(new byte[]{}, 209));
            add(StringDecryptor.decrypt(new byte[]{}, 19));
            add(StringDecryptor.decrypt(new byte[]{}, 49));
            add(StringDecryptor.decrypt(new byte[]{}, 178));
            add(StringDecoder.decode(new byte[]{}, 202));
            add(StringDecoder.decode(new byte[]{}, 78));
            add(StringDecryptor.decrypt(new byte[]{}, 30));
            add(StringDecoder.decode(new byte[]{}, 201));
            add(StringDecryptor.decrypt(new byte[]{}, 135));
            add(StringDecryptor.decrypt(new byte[]{}, 137));
            add(StringDecryptor.decrypt(new byte[]{}, 196));
        }
    };
    /**
     * Created once, under the class lock taken by getInstance.
     */
    private static ReportParamsBuilder instance;
    private Context context;
    private Handler handler;
    /**
     * Cached in memory after the first getUuid call.
     */
    private String uuid;

    private ReportParamsBuilder(Context context) {
        this.context = context;
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper exists.
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 207));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. The application context
     * is stored rather than the caller's, and later calls ignore their context argument.
     */
    public static synchronized ReportParamsBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ReportParamsBuilder(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void report(HashMap<String, String> map, Context context, int reportType, String packageName, String identifier, String version, boolean withChannel) {
        // A null map is replaced; otherwise the caller's own map is filled in place and keeps the
        // added values.
        map = map == null ? new HashMap<>() : map;
        fillParams(map, context, reportType, packageName, identifier, version, withChannel);
        String endpoint;
        // A reportType of 0 selects the first endpoint, and any other value, including negatives,
        // selects the second.
        if (reportType == 0) {
            endpoint = StringDecryptor.decrypt(new byte[]{}, 254);
        } else {
            endpoint = StringDecryptor.decrypt(new byte[]{}, 25);
        }
        DataRequester.request(endpoint, map, null, null);
    }

    public String getUuid() {
        // Lookup order is the memory cache, then FlagStore, then a new random UUID saved back to
        // FlagStore, so the same id is reused across restarts while FlagStore keeps it.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = FlagStore.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                FlagStore.getInstance(this.context).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> map, Context context, int reportType, String packageName, String identifier, String version, boolean withChannel) {
        HashMap<String, String> params = map == null ? new HashMap<>() : map;
        // With no identifier, a plugin registered for the package supplies both identifier and
        // version; failing that, the main package becomes the identifier and the given version is
        // kept.
        if (TextUtils.isEmpty(identifier)) {
            PluginInfo findPlugin = PluginCache.getInstance().findPlugin(packageName);
            if (findPlugin != null) {
                identifier = findPlugin.getIdentifier();
                version = findPlugin.getVersion();
            } else {
                identifier = PluginCache.getInstance().getMainPackage();
            }
        }
        String productName = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 188), productName);
        String uuid = getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 252), uuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decode(new byte[]{}, 49), timestamp);
        String dateKey = StringDecoder.decode(new byte[]{}, 72);
        // A failure while formatting the date is only logged, and that key is then left out.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            String message = th.toString();
            LOG.i(StringDecoder.decode(new byte[]{}, 101), message);
        }
        String formatPackageVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 162), formatPackageVersion);
        String reportTypeValue = String.valueOf(reportType);
        params.put(StringDecoder.decode(new byte[]{}, 173), reportTypeValue);
        params.put(StringDecryptor.decrypt(new byte[]{}, 7), packageName);
        params.put(StringDecryptor.decrypt(new byte[]{}, 16), StringDecryptor.decrypt(new byte[]{}, 36));
        params.put(StringDecoder.decode(new byte[]{}, 254), identifier);
        params.put(StringDecoder.decode(new byte[]{}, 234), version);
        // Once the SDK is ready, the app version code replaces the version written just above
        // under the same key.
        if (SdkInitializer.getInstance().isReady()) {
            StringBuilder versionCode = new StringBuilder();
            versionCode.append("");
            versionCode.append(Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 250)));
            params.put(StringDecoder.decode(new byte[]{}, 234), versionCode.toString());
        }
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        // The key is built by the same call as the report-type key above, so this SDK level is the
        // value that is sent under it.
        params.put(StringDecoder.decode(new byte[]{}, 173), sdkInt);
        StringBuilder dynamicInfo = new StringBuilder();
        dynamicInfo.append(StringDecoder.decode(new byte[]{}, 59));
        dynamicInfo.append(DynamicClientManager.getInstance().getVersion());
        params.put(StringDecryptor.decrypt(new byte[]{}, 85), dynamicInfo.toString());
        if (withChannel) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(StringDecoder.decode(new byte[]{}, 132), channelInfo);
        }
        // Runs last because addDeviceIds reads keys already placed in the map, such as the package
        // name.
        addDeviceIds(params, context);
    }

    public static void addDeviceIds(HashMap<String, String> map, Context context) {
        // An empty value skips the blocked-list check; a blocked value stops the method before any
        // identifier is added.
        String checkedValue = map.get(StringDecoder.decode(new byte[]{}, 235));
        if (!TextUtils.isEmpty(checkedValue) && blockedValues.contains(checkedValue)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 92));
            return;
        }
        String packageName = map.get(StringDecryptor.decrypt(new byte[]{}, 7));
        // Either of these two values also stops the method, but only when the map has no package
        // name.
        if ((TextUtils.equals(checkedValue, StringDecoder.decode(new byte[]{}, 202)) || TextUtils.equals(checkedValue, StringDecoder.decode(new byte[]{}, 101))) && TextUtils.isEmpty(packageName)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 125), StringDecryptor.decrypt(new byte[]{}, 144));
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Identifiers from Device are added only on API level 28 and above; if Device returns
        // null, two keys are set to empty strings.
        if (sdkInt >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                String vaid = deviceAvalidIds.getVaid();
                map.put(StringDecryptor.decrypt(new byte[]{}, 229), vaid);
                String oaid;
                // Only an OaidIdInfo supplies this id; for any other IdInfo, the value starts
                // empty and comes from the cache below.
                if (deviceAvalidIds instanceof OaidIdInfo) {
                    oaid = ((OaidIdInfo) deviceAvalidIds).getOaid();
                } else {
                    oaid = "";
                }
                // Fall back to the cached value when the id provider gives none
                if (TextUtils.isEmpty(oaid)) {
                    oaid = new CacheStore(context).getString(StringDecryptor.decrypt(new byte[]{}, 81), "");
                }
                map.put(StringDecryptor.decrypt(new byte[]{}, 31), oaid);
            } else {
                map.put(StringDecryptor.decrypt(new byte[]{}, 248), "");
                map.put(StringDecoder.decode(new byte[]{}, 218), "");
            }
        }
        // The IMEI needs a non-null context, the default-preferences flag and an API level below
        // 29, so on level 28 both this block and the one above run.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecryptor.decrypt(new byte[]{}, 81), false) && sdkInt < 29) {
            String imei = Device.getImei(context);
            map.put(StringDecoder.decode(new byte[]{}, 174), imei);
        }
    }
}
