/*
 * Installs, loads and removes a plugin archive described by a VersionInfo. install checks the
 * archive with verify, extracts its native libraries once and records that in InfoStore.
 * createClassLoader copies selected archive meta-data into SdkManager config and builds a
 * PluginClassLoader. uninstall deletes a directory keyed by packageName.hashCode() under the files
 * dir, then the archive.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.m.info.InfoStore;
import com.vivo.unionsdk.m.info.VersionInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PluginLoader {


    public static boolean install(Context context, VersionInfo plugin) {
        if (!verify(plugin)) {
            return false;
        }
        try {
            // forced marks a plugin whose libraries were already extracted, so a verified plugin
            // installed before returns true without extracting again.
            if (plugin.forced) return true;
            String pluginLibPath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 218) + plugin.packageName.hashCode();
            pluginLibPath += StringDecoder.decode(new byte[]{}, 151);
            PluginExtractor.extractLibs(context, plugin.name, pluginLibPath);
            // Set and saved only after extraction succeeds; an exception leaves it unchanged, is
            // reported and gives false.
            plugin.forced = true;
            InfoStore.getInstance(context).save(plugin);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, VersionInfo plugin) {
        final ApplicationInfo appInfo = context.getPackageManager().getPackageArchiveInfo(plugin.name,
                PackageManager.GET_META_DATA).applicationInfo;

        final Bundle metaData = appInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only meta-data keys with one fixed prefix are copied into the config;
                // Bundle.getString gives null for a value that is not a String.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 180))) {
                    SdkManager.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }

        SdkManager.getInstance().putConfig(StringDecoder.decode(new byte[]{}, 0), plugin.name);
        String dataDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 47)
                + plugin.packageName.hashCode();
        String dexOptDir = dataDir + StringDecoder.decode(new byte[]{}, 210);
        String libraryDir = dataDir + StringDecryptor.decrypt(new byte[]{}, 155);
        new File(libraryDir).mkdirs();
        // The parent is the loader that loaded Context, and PluginLoader's own loader is set as
        // the fallback.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(plugin.name,
                dexOptDir, libraryDir, Context.class.getClassLoader());
        pluginClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void uninstall(Context context, VersionInfo plugin) {
        File dir = new File(context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 126) + plugin.packageName.hashCode());
        FileUtils.delete(dir);
        FileUtils.delete(new File(plugin.name));
    }

    private static boolean verify(VersionInfo newPlugin) {
        if (newPlugin == null) return false;
        File plugin = new File(newPlugin.name);
        // Only type 1 with a versionCode above 4771 can pass. For example, versionCode 4771 fails
        // the strict comparison and goes to the error log and false.
        if (1 == newPlugin.type && 4771 < newPlugin.versionCode) {
            // The file digest must equal the value carried in description; TextUtils.equals also
            // treats two nulls as equal.
            final String signature = FileUtils.digest(plugin, StringDecryptor.decrypt(new byte[]{}, 41));
            if (!TextUtils.equals(signature, newPlugin.description)) {
                LOG.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 7)
                        + newPlugin.description + StringDecryptor.decrypt(new byte[]{}, 195) + signature);
                return false;
            }
            String sign = Helpers.getSignatureSha256(newPlugin.name);
            // After the digest check, the archive's signing SHA-256 must match one fixed value; a
            // mismatch logs and falls through to false.
            if (StringDecryptor.decrypt(new byte[]{}, 15).equals(sign)) {
                return true;
            }
            LOG.e(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 238) + sign);
        } else {
            LOG.e(StringDecoder.decode(new byte[]{}, 97), StringDecryptor.decrypt(new byte[]{}, 148));
        }
        return false;
    }

}
