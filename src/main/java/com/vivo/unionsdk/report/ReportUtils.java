/*
 * Builds analytics report parameters and hands them to ReportParamsBuilder. It also sends a
 * payment record to the pay report URL and reports that request's outcome as another event.
 * reportParams numbers its values into keys, and reportWithPackageInfo adds the plugin id and
 * version from PluginCache plus the app type. Every reportData overload ends in
 * ReportParamsBuilder.report. reportPayInfo is the network path here: its parser turns the JSON
 * reply into ParsedData, and its listener passes success or failure to reportPayState, which
 * reuses reportParams.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.http.DataLoadListener;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    public static void reportPayState(final Context context, boolean success, String payChannel) {
        // On the failure paths in reportPayInfo, the payChannel argument carries an error message
        // instead of a channel.
        collectPayState(context, success, payChannel);
    }

    private static void collectPayState(final Context context, boolean success, String payChannel) {
        // Any exception while the values are gathered, including one from a null context, is
        // caught and ignored, so this method does not throw to its caller.
        try {
            String eventName = StringDecoder.decode(new byte[]{}, 254);
            // The values are positional: version name, a fixed success or failure marker, the
            // channel and the connection type. reportParams numbers them 1 to 4.
            String[] params = new String[]{
                    Helpers.getAppVersionName(context, context.getPackageName()),
                    success ? StringDecryptor.decrypt2(new byte[]{}, 223) : StringDecoder.decode(new byte[]{}, 203),
                    payChannel,
                    NetworkUnit.getConnectionType(context)};
            reportParams(context, eventName, params);
        } catch (Exception unused) {
        }
    }

    /**
     * 清除数据上报的cookies
     */
    public static void clearCookies(Context context) {
        ReportParamsBuilder.getInstance(context);
    }

    /**
     * 接口调用结果上报
     *
     * @param apiName 上报key参数
     * @param params  上报value，按序号拼接在请求中
     */
    public static void reportParams(Context context, String apiName, String... params) {
        // A null context or an empty api name drops the report silently.
        if (TextUtils.isEmpty(apiName) || context == null) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 45), apiName);
        // Each key is a fixed prefix followed by a 1-based index. For params {"a", "b"}, the map
        // gets prefix1=a and prefix2=b next to the api name. With no params, only the api name is
        // sent.
        for (int i = 1; i <= params.length; i++) {
            paramsMap.put(StringDecryptor.decrypt2(new byte[]{}, 205) + i, params[i - 1]);
        }
        reportWithPackageInfo(paramsMap, context);
    }

    public static void reportWithPackageInfo(HashMap<String, String> paramsMap, Context context) {
        String pkgName = context.getPackageName();
        PluginCache cache = PluginCache.getInstance();
        // When the package is not a cached plugin, the plugin id and version stay null and are
        // passed on as null.
        PluginInfo pluginInfo = cache.findPlugin(pkgName);
        String pluginId = null;
        String version = null;
        if (pluginInfo != null) {
            pluginId = pluginInfo.getIdentifier();
            version = pluginInfo.getVersion();
        }
        int gameType = UnionSdkManager.resolveAppType(context, pkgName);
        // The trailing true sets isImei for every report that goes through this method.
        reportData(paramsMap, context, gameType, pkgName, pluginId, version, true);
    }

    public static void reportData(HashMap<String, String> params, Context mContext, int gameType,
                                  String pkg, String pluginId) {
        // This overload passes null as the version, through the six-argument overload, and true
        // for isImei.
        reportData(params, mContext, gameType, pkg, pluginId, true);
    }

    public static void reportData(HashMap<String, String> params, Context mContext, int gameType,
                                  String pkg, String pluginId, String version) {
        reportData(params, mContext, gameType, pkg, pluginId, version, true);
    }

    public static void reportData(HashMap<String, String> params, Context mContext, int gameType,
                                  String pkg, String pluginId, boolean isImei) {
        // This overload always passes null as the version to ReportParamsBuilder.report.
        ReportParamsBuilder.report(params, mContext, gameType, pkg, pluginId, null, isImei);
    }

    /**
     * 上报数据
     *
     * @param params   包含上报参数的map
     * @param gameType 上报app类型
     */
    public static void reportData(HashMap<String, String> params, Context mContext, int gameType,
                                  String pkg, String pluginId, String version, boolean isImei) {
        ReportParamsBuilder.report(params, mContext, gameType, pkg, pluginId, version, isImei);
    }


    public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The request carries device ids, model, app id, channel info and several fixed pairs.
        ReportParamsBuilder.addDeviceIds(params, context);
        String model = Device.getProductName();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 151), model);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 11), StringDecryptor.decrypt2(new byte[]{}, 22));
        String appId = vivoPayInfo.getAppId();
        params.put(StringDecoder.decode(new byte[]{}, 81), appId);
        // Each order number is added only when it is non-empty, so an absent value leaves its key
        // out of the request.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String transNo = vivoPayInfo.getTransNo();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 29), transNo);
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String cpOrderNo = vivoPayInfo.getCpOrderNo();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 154), cpOrderNo);
        }
        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 218), channelInfo);
        params.put(StringDecoder.decode(new byte[]{}, 169), StringDecryptor.decrypt2(new byte[]{}, 12));

        DataRequester.request(ApiUrls.payReportUrl, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // Only a non-null result with code 200 counts as success. Any other code, or a
                // null result, is reported as a failure.
                if (null != parsedData && parsedData.getCode() == 200) {
                    // 200代表上报成功
                    reportPayState(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                } else {
                    // 其他情况表示上报异常
                    String message = "";
                    if (null != parsedData) {
                        // The failure report puts the reply's data string in the pay-channel slot
                        // instead of a channel name.
                        message = (String) parsedData.getData();
                    }
                    reportPayState(context, false, message);
                }
            }

            @Override
            public void onDataLoadFailed(RequestError requestError) {
                // A request failure reports the RequestError message in the same slot.
                reportPayState(context, false, requestError.getMessage());
            }
        }, new DataParser() {
            @Override
            public ParsedData parseData(JSONObject json) throws JSONException {
                if (null == json) {
                    // A null reply gives null, which the success callback above treats as a
                    // failure.
                    return null;
                }
                // Each field is copied only when the reply has it. getString and getInt throw
                // JSONException when a value cannot be read as that type.
                ParsedData parsedData = new ParsedData();
                if (json.has(StringDecoder.decode(new byte[]{}, 144))) {
                    parsedData.setData(json.getString(StringDecoder.decode(new byte[]{}, 204)));
                }
                if (json.has(StringDecryptor.decrypt2(new byte[]{}, 21))) {
                    parsedData.setCode(json.getInt(StringDecoder.decode(new byte[]{}, 126)));
                }
                return parsedData;
            }
        });
    }

    public static void reportNothing(final Context context, String payChannel) {
        //Do nothing
    }
}
