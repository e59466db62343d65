/*
 * Starts an update check through InfoRequester and, when its callback delivers an update while the
 * device is on WiFi, passes it to ApkInstaller to download and install. Off WiFi the update is
 * only logged and dropped, and nothing here retries.
 */
package com.vivo.unionsdk.m.info.check;

import android.content.Context;

import com.vivo.unionsdk.module.info.check.model.UpdateInfo;
import com.vivo.unionsdk.m.info.check.request.ApkInstaller;
import com.vivo.unionsdk.m.info.check.request.InfoRequester;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/** 
 * 更新检查器，用于检查更新
 */
public class UpdateChecker {
    /**
     * 处理更新信息
     * @param context 上下文
     * @param info 更新信息
     */
    public static void handleInfo(Context context, UpdateInfo info) {
        // Public entry for handing an already obtained update straight to installation, skipping
        // the network and WiFi checks of checkUpdate.
        dispatchInfo(context, info);
    }

    /**
     * 将更新信息交给ApkInstaller处理
     * @param context 上下文
     * @param info 更新信息
     */
    private static void dispatchInfo(Context context, UpdateInfo info) {
        ApkInstaller.downloadAndInstall(context, info);
    }

    /**
     * 检查更新，仅在WiFi连接时处理返回的更新信息
     * @param context 上下文
     */
    public static void checkUpdate(final Context context) {
        InfoRequester.requestInfo(context, new InfoRequester.InfoCallback() {
            @Override
            public void onInfoLoaded(UpdateInfo info) {
                // InfoRequester calls back only after its own version, block and availability
                // filters have passed.
                if (null != info) {
                    String message = StringDecoder.decode(new byte[]{}, 229) + info.packageName;
                    LOG.d(StringDecoder.decode(new byte[]{}, 209), message);
                    // WiFi is tested when the answer arrives, not when the request is sent.
                    if (NetworkUnit.isWifiConnected(context)) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 185), StringDecryptor.decrypt2(new byte[]{}, 169));
                        handleInfo(context, info);
                    }
                } else {
                    LOG.d(StringDecoder.decode(new byte[]{}, 228), StringDecryptor.decrypt2(new byte[]{}, 215));
                }
            }
        });
    }
}
