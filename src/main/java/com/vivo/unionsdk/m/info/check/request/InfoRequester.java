/*
 * Asks the update server whether a newer package exists. It fills a parameter map with device,
 * system, network and version values, then sends the map through DataRequester. A parser maps the
 * JSON reply to an UpdateInfo, and a listener filters that result. The callback fires only when
 * the reply is newer than the locally stored VersionInfo, its package is not blocked in InfoStore
 * and it is marked available; every other outcome, including request failure, is only logged, and
 * the caller hears nothing.
 */
package com.vivo.unionsdk.m.info.check.request;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.http.DataLoadListener;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.m.info.InfoStore;
import com.vivo.unionsdk.m.info.VersionInfo;
import com.vivo.unionsdk.module.info.check.model.UpdateInfo;
import com.vivo.unionsdk.report.ReportParamsBuilder;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

/** 
 * 信息请求器，用于请求更新信息
 */
public class InfoRequester {
    /**
     * 回调接口，用于处理加载完成的更新信息
     */
    public interface InfoCallback {
        /**
         * 当信息加载完成时调用
         * @param info 更新信息
         */
        void onInfoLoaded(UpdateInfo info);
    }

    /**
     * 请求信息
     * @param context 上下文
     * @param callback 回调接口
     */
    public static void requestInfo(final Context context, final InfoCallback callback) {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<String, String>();

        // 添加设备相关参数
        String uuid = ReportParamsBuilder.getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 50), uuid);
        String productName = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 44), productName);
        params.put(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 226));

        // 添加系统版本相关参数
        String systemVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[]{}, 146), systemVersion);
        String systemSdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 21), systemSdkVersion);

        // 添加网络类型参数
        String networkType = NetworkUnit.getConnectionType(context);
        params.put(StringDecoder.decode(new byte[]{}, 194), networkType);

        // 添加客户端版本参数
        String clientVersion = String.valueOf(4771);
        // The client version is a fixed number in the code, not read from the installed package.
        params.put(StringDecoder.decode(new byte[]{}, 12), clientVersion);

        // 添加本地版本参数
        final VersionInfo versionInfo = InfoStore.getInstance(context).getVersionInfo();
        // With no stored info the long 0 is sent, giving the string "0", and the listener's
        // version check is skipped for the null snapshot.
        String localVersion = String.valueOf(versionInfo != null ? versionInfo.versionCode : 0L);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 142), localVersion);

        // 创建数据加载监听器
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                // The parser below returns an UpdateInfo in every case, which this cast relies on.
                UpdateInfo updateInfo = (UpdateInfo) data;
                // 本地版本号大于等于新版本时不处理
                if (versionInfo != null && versionInfo.versionCode >= updateInfo.versionCode) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 221), StringDecryptor.decrypt2(new byte[]{}, 131));
                    return;
                }
                // 检查是否被阻止
                if (InfoStore.getInstance(context).isBlocked(updateInfo.packageName)) {
                    // A blocked package ends the flow after logging, even when it is newer.
                    String message = StringDecoder.decode(new byte[]{}, 23) + updateInfo.packageName;
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}, 9), message);
                    return;
                }
                // 检查更新是否可用
                if (updateInfo.available) {
                    callback.onInfoLoaded(updateInfo);
                } else {
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 131));
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.e(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 171));
            }
        };

        // 创建数据解析器
        DataParser parser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                UpdateInfo updateInfo = new UpdateInfo();

                // A missing reply body yields an UpdateInfo marked unavailable rather than null,
                // so the listener's cast and field reads never meet a null.
                if (null == jsonObject) {
                    updateInfo.available = false;
                    return updateInfo;
                }

                // 解析JSON数据
                updateInfo.available = JsonParser.getBoolean(jsonObject, StringDecoder.decode(new byte[]{}, 208));
                updateInfo.packageName = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 150));
                updateInfo.versionCode = JsonParser.getInt(jsonObject, StringDecryptor.decrypt2(new byte[]{}, 58));
                updateInfo.url = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 236));
                JsonParser.getLong(jsonObject, StringDecoder.decode(new byte[]{}, 162));
                updateInfo.digest = JsonParser.getString(jsonObject, StringDecoder.decode(new byte[]{}, 15));

                return updateInfo;
            }
        };

        // 发送请求
        String requestUrl = StringDecryptor.decrypt2(new byte[]{}, 96);
        // requestInfo itself returns nothing; the result reaches the caller only through the
        // callback.
        DataRequester.request(requestUrl, params, listener, parser);
    }
}
