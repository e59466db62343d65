/*
 * Checks a plugin archive and hands it to PluginLoader, and can first stream that archive from
 * UpdateInfo.url into the app's files directory. downloadAndInstall writes the stream to a file
 * named after the package, calls installFromFile, reports the outcome through StabilityReporter,
 * and uninstalls the plugin when the install returned a nonzero code. verifyAndInstall returns 0
 * on success and a separate nonzero code for each failed check, and the download path passes that
 * code on as the reported failure code.
 */
package com.vivo.unionsdk.m.info.check.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.http.StreamLoadCallback;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.m.info.VersionInfo;
import com.vivo.unionsdk.module.info.check.model.UpdateInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import guard.strings.crypto.codec.decoder.StringCipher;
import app.crypto.StringDecoder;

public class ApkInstaller {

    /**
     * Returns the status code from verifyAndInstall unchanged.
     */
    public static int installFromFile(Context context, String filePath, UpdateInfo updateInfo) {
        return verifyAndInstall(context, filePath, updateInfo);
    }

    /**
     * Checks run in a fixed order and the first failure sets the code: -1 for a null context or
     * update info, 3 for an archive that cannot be parsed, 2 for no nonzero plugin type, 4 for a
     * digest mismatch and 5 when PluginLoader.install returns false.
     */
    private static int verifyAndInstall(Context context, String path, UpdateInfo updateInfo) {
        if (context == null || updateInfo == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 9),
                    StringDecoder.decode(new byte[]{}, 87));
            return -1;
        }

        // Stays 0 unless the meta-data value parses, so any exception in the try block, such as
        // absent meta-data, leads to code 2 below.
        int type = 0;
        try {
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (packageArchiveInfo == null) {
                LOG.d(StringCipher.decode(new byte[]{}, 53),
                        StringCipher.decode(new byte[]{}, 91));
                return 3;
            }

            // The meta-data value is read as text and parsed with 0 as the fallback, so a parsed 0
            // counts the same as a missing value.
            Object pluginType = packageArchiveInfo.applicationInfo.metaData.get(StringCipher.decode(new byte[]{}, 52));
            if (pluginType != null) {
                type = Helpers.stringToInt(pluginType.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 238),
                    StringCipher.decode(new byte[]{}, 97), e);
        }

        if (type == 0) {
            LOG.e(StringCipher.decode(new byte[]{}, 9),
                    StringCipher.decode(new byte[]{}, 133));
            return 2;
        }

        File file = new File(path);
        String digest = FileUtils.digest(file, StringCipher.decode(new byte[]{}, 93));
        // The expected digest and the computed one must both be non-empty, so an update record
        // with no digest fails with 4 even for an intact file. Case is ignored, so "AB12" matches
        // "ab12".
        if (TextUtils.isEmpty(updateInfo.digest) || TextUtils.isEmpty(digest) || (!updateInfo.digest.equalsIgnoreCase(digest))) {
            LOG.e(StringDecoder.decode(new byte[]{}, 161),
                    StringDecoder.decode(new byte[]{}, 168));
            return 4;
        }

        // Size is set to -1, and the description holds a second digest of the same file made with
        // a different algorithm argument.
        VersionInfo info = new VersionInfo();
        info.size = -1;
        info.description = FileUtils.digest(file, StringCipher.decode(new byte[]{}, 184));
        info.packageName = updateInfo.packageName;
        info.versionCode = updateInfo.versionCode;
        info.type = type;
        // The archive path reaches the loader through the name field.
        info.name = path;
        boolean install = PluginLoader.install(context, info);
        LOG.d(StringCipher.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 124) + install);
        return install ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final UpdateInfo info) {
        if (info == null) {
            LOG.d(StringCipher.decode(new byte[]{}, 54),
                    StringCipher.decode(new byte[]{}, 69));
            return;
        }

        String message = StringCipher.decode(new byte[]{}, 54) + info.packageName;
        LOG.d(StringDecoder.decode(new byte[]{}, 22), message);

        DataRequester.load(info.url, 1, null, new StreamLoadCallback() {
            @Override
            public void onDataLoaded(InputStream is) {
                VersionInfo v = new VersionInfo();
                v.versionCode = info.versionCode;
                v.packageName = info.packageName;
                v.size = -1;
                String versionCode = String.valueOf(v.versionCode);
                // The version is reported before the stream is written, so it is sent even if the
                // copy later fails.
                StabilityReporter.reportVersion(context, String.valueOf(v.versionCode));
                String downloadPath = context.getFilesDir().getAbsolutePath()
                        + StringDecoder.decode(new byte[]{}, 137) + info.packageName;
                // The target is the files directory path plus a fixed string and the package name,
                // so repeat downloads of one package write to the same path. If the copy fails,
                // failure code 1 is reported, and verifyAndInstall never returns that code.
                if (FileUtils.copyToFile(is, new File(downloadPath), false)) {
                    int code = installFromFile(context, downloadPath, info);
                    // Any nonzero code, such as 4 from a digest mismatch, leads to an uninstall
                    // attempt for this package and version and then a report with that code.
                    if (code != 0) {
                        LOG.e(StringCipher.decode(new byte[]{}, 172),
                                StringDecoder.decode(new byte[]{}, 124));
                        // Uninstall errors are logged and swallowed so that the failure report
                        // below still runs.
                        try {
                            PluginLoader.uninstall(context, v);
                        } catch (Exception e) {
                            LOG.e(StringDecoder.decode(new byte[]{}, 48),
                                    StringCipher.decode(new byte[]{}, 218));
                        }

                        StabilityReporter.report(context, 1, code, versionCode);
                    } else {
                        LOG.d(StringCipher.decode(new byte[]{}, 13),
                                StringDecoder.decode(new byte[]{}, 127));
                        // 安装成功，上报更新成功, failedCode为0
                        StabilityReporter.report(context, 0, code, versionCode);
                    }
                } else {
                    // 文件写入失败，上报更新失败
                    StabilityReporter.report(context, 1, 1, versionCode);
                    LOG.e(StringCipher.decode(new byte[]{}, 206),
                            StringCipher.decode(new byte[]{}, 51));
                }
            }

            // A failed request is only logged: nothing is installed or reported.
            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.e(StringCipher.decode(new byte[]{}, 40),
                        StringDecoder.decode(new byte[]{}, 35));
            }
        }, null);
    }

}
