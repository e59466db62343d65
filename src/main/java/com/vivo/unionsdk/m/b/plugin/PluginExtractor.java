/*
 * Copies native libraries for one chosen ABI out of a plugin archive into an output directory.
 * extractLibs builds an ABI preference list from the host app's archive and the device.
 * copyMatchingLibs then tries each ABI in that order and stops at the first one copyLibsForAbi
 * accepts. Archive errors surface as IOException.
 */
package com.vivo.unionsdk.m.b.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PluginExtractor {

    /**
     * 提取插件的本地库到指定目录
     *
     * @param context     上下文
     * @param pluginFile  插件文件路径
     * @param outLibDir   要输出到的目录
     * @throws IOException IO异常
     */
    public static void extractLibs(Context context, String pluginFile, String outLibDir) throws IOException {
        File outputDirectory = new File(outLibDir);
        // The directory is created before any copy so the copied files have a parent; an existing
        // directory is left as it is.
        outputDirectory.mkdirs();
        ArrayList<String> abis = listSupportedAbis(context);
        copyMatchingLibs(pluginFile, outputDirectory, abis);
    }


    private static void copyMatchingLibs(
            String pluginFile, File outputDirectory, ArrayList<String> abis) throws IOException {
        // try-with-resources closes the plugin archive on the early return and on exceptions. If
        // no ABI is accepted, nothing is copied and no error is raised.
        try (ZipFile zipFile = new ZipFile(pluginFile)) {
            for (String abi : abis) {
                if (copyLibsForAbi(zipFile, abi, outputDirectory)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 90) + abi);
                    return;
                }
            }
        }
    }


    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        ArrayList<String> pluginSupportedAbis = new ArrayList<>();
        // Scans the host application's own archive (sourceDir), not the plugin file.
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (final Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                final ZipEntry entry = entries.nextElement();
                final String entryName = entry.getName();
                if (!entryName.startsWith(StringDecoder.decode(new byte[]{}, 72)) || !entryName.endsWith(StringDecoder.decode(new byte[]{}, 226)))
                    continue;
                // The name is split on the same string it must end with. Only a name that splits
                // into exactly three pieces adds its middle piece, and each piece is added once.
                final String[] split = entryName.split(StringDecoder.decode(new byte[]{}, 226));
                if (split.length == 3 && !pluginSupportedAbis.contains(split[1]))
                    pluginSupportedAbis.add(split[1]);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 218), StringDecryptor.decrypt(new byte[]{}, 72) + pluginSupportedAbis);

        ArrayList<String> deviceSupportedAbis = new ArrayList<>();
        // From API 21, SUPPORTED_ABIS lists the device's ABIs in preference order; older devices
        // expose only CPU_ABI and an optional CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceSupportedAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceSupportedAbis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                deviceSupportedAbis.add(Build.CPU_ABI2);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt(new byte[]{}, 85) + deviceSupportedAbis);

        ArrayList<String> allSupportedAbis = new ArrayList<>();
        // Walking the device list keeps the device's preference order: device [a, b, c] and
        // archive [c, a] give [a, c].
        for (final String abi : deviceSupportedAbis) {
            if (pluginSupportedAbis.contains(abi))
                allSupportedAbis.add(abi);
        }
        // When nothing overlaps, one fixed default ABI is used so copyMatchingLibs still has a
        // candidate.
        if (allSupportedAbis.isEmpty()) {
            allSupportedAbis.add(StringDecoder.decode(new byte[]{}, 36));
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 3) + allSupportedAbis);
        return allSupportedAbis;
    }


    private static boolean copyLibsForAbi(
            ZipFile zipFile, String abi, File outputDirectory) throws IOException {
        byte[] buffer = null;
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 59), StringDecryptor.decrypt(new byte[]{}, 254) + abi);
        final String abiDirectory = StringDecryptor.decrypt(new byte[]{}, 161) + abi + StringDecoder.decode(new byte[]{}, 204);
        // libDirectoryFound becomes true once any entry passes the prefix check below; after that,
        // later entries no longer need the prefix.
        boolean libDirectoryFound = false;
        boolean libsFound = false;

        for (final Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
            final ZipEntry entry = entries.nextElement();
            final String entryName = entry.getName();
            // Entries come in any order: only names starting with 'l' are looked at
            if (entryName.charAt(0) != 'l')
                continue;
            if (!libDirectoryFound && !entryName.startsWith(StringDecryptor.decrypt(new byte[]{}, 115))) {
                continue;
            }
            if (entryName.endsWith(StringDecryptor.decrypt(new byte[]{}, 197)) &&
                    entryName.startsWith(abiDirectory)) {
                // buffer is null only until the first match, so the first copied library logs once
                // and sets libsFound.
                if (buffer == null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 139) + abi);
                    buffer = new byte[8192];
                    libsFound = true;
                }
                // Only the part after the last '/' is kept, so libraries land flat in
                // outputDirectory.
                final String libName = entryName.substring(entryName.lastIndexOf('/') + 1);
                File outputFile = new File(outputDirectory, libName);
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 223), StringDecryptor.decrypt(new byte[]{}, 113) + entry.getName() +
                        StringDecryptor.decrypt(new byte[]{}, 156) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(entry), outputFile, true);
            }
            libDirectoryFound = true;
        }
        // An archive with no matching library directory counts as success, so the first ABI tried
        // is accepted and the search stops.
        if (!libDirectoryFound) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 223), StringDecryptor.decrypt(new byte[]{}, 114));
            return true;
        }
        // Otherwise the ABI is accepted only if at least one library under its directory was
        // copied.
        return libsFound;
    }
}
