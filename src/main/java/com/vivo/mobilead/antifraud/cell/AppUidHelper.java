/*
 * Derives a per-app identifier string from the process UID and stores it in a DeviceIdInfo once a
 * second shell command gives usable output. getAppUidString first parses the UID from a command's
 * output via execCommand and readStream. It falls back to the ApplicationInfo UID from
 * AppContextHolder.context. It then formats the UID directly on API 28 and above, or looks it up
 * reflectively on older releases. Every step swallows its exceptions, so callers get either a
 * result or nothing written, never a throw.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 应用 UID 信息采集器.
 */
public final class AppUidHelper {

    /**
     * 根据当前应用的 UID 生成标识字符串.
     * 先从命令输出中解析 UID，失败时退回到 ApplicationInfo 中的 UID.
     *
     * @return 标识字符串，无法获取 UID 时返回 null
     */
    private static String getAppUidString() {
        // Zero doubles as the not-found marker: each later stage runs only while uid is still 0,
        // and a real UID of 0 is treated as missing.
        int uid = 0;
        try {
            String command = StringDecoder.decode(new byte[]{(byte) 0xA2, (byte) 0xC3, (byte) 0xB7, (byte) 0x97, (byte) 0xB8, (byte) 0xC8, (byte) 0xBA, (byte) 0xD5, (byte) 0xB6, (byte) 0x99, (byte) 0xEA, (byte) 0x8F, (byte) 0xE3, (byte) 0x85, (byte) 0xAA, (byte) 0xC9, (byte) 0xAE, (byte) 0xDC, (byte) 0xB3, (byte) 0xC6, (byte) 0xB6}, 0xC1);
            String result = execCommand(command);

            if (!TextUtils.isEmpty(result)) {
                int start = result.lastIndexOf(StringDecoder.decode(new byte[]{}, 0xA2));
                int end = result.lastIndexOf(StringDecoder.decode(new byte[]{}, 0xFC));
                if (start >= 0) {
                    // The substring starts four characters past the start marker and ends at the
                    // last end marker, or at the end of the output when that marker is absent or
                    // at index 0. If the end marker lies before start + 4, substring throws, the
                    // catch leaves uid at 0, and the ApplicationInfo fallback runs.
                    String uidStr = result.substring(start + 4, end > 0 ? end : result.length()).replaceAll(StringDecryptor.decrypt2(new byte[]{}, 0xBF), "");
                    if (uidStr != null && uidStr.length() != 0) {
                        boolean isNumeric = true;
                        for (int i = 0; i < uidStr.length(); i++) {
                            if (!Character.isDigit(uidStr.charAt(i))) {
                                isNumeric = false;
                                break;
                            }
                        }
                        if (isNumeric) {
                            // Only all-digit text reaches here. A digit run too large for an int
                            // makes valueOf throw, which the catch below absorbs, leaving uid at
                            // 0.
                            uid = Integer.valueOf(uidStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }

        if (uid == 0) {
            return null;
        }

        String uidStr;
        // API levels above 27 skip the reflective lookup and format the UID offset by 10000, so
        // UID 10123 puts 123 into the formatted string.
        if (Build.VERSION.SDK_INT > 27) {
            uidStr = String.format(Locale.CHINA, StringDecryptor.decrypt2(new byte[]{}, 0x35), uid - 10000);
        } else {
            try {
                Class<?> holderClass = Class.forName(StringDecoder.decode(new byte[]{}, 0x46));
                Field instanceField = holderClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 0xEC));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                // A null receiver reads a static field. A null value here ends with no identifier,
                // not with the formatted fallback.
                Object instance = instanceField.get(null);

                if (instance == null) {
                    return null;
                }

                Class<?> instanceClass = instance.getClass();
                Method lookupMethod = instanceClass.getMethod(StringDecoder.decode(new byte[]{}, 0xC9), int.class);
                if (lookupMethod == null) {
                    return null;
                }

                if (!lookupMethod.isAccessible()) {
                    lookupMethod.setAccessible(true);
                }

                // Finding no entry for the UID returns null, while any reflective exception
                // instead drops to the formatted fallback below.
                Object entry = lookupMethod.invoke(instance, uid);
                if (entry == null) {
                    return null;
                }

                Class<?> entryClass = entry.getClass();
                Field valueField = entryClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 0x9F));
                if (!valueField.isAccessible()) {
                    valueField.setAccessible(true);
                }

                uidStr = (String) valueField.get(entry);
            } catch (Exception e) {
                // Uses the same offset formatting as the newer-release path, so a failed lookup
                // still gives an identifier; for example, 10123 becomes 123.
                uidStr = String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 0xED), uid - 10000);
            }
        }

        return uidStr;
    }

    /**
     * 读取输入流内容.
     *
     * @param inputStream 输入流
     * @return 读取的字符串内容
     */
    private static String readStream(BufferedInputStream inputStream) {
        byte[] buffer = new byte[512];
        StringBuilder output = new StringBuilder();
        try {
            int len;
            do {
                // Reads in 512-byte chunks and stops after the first read that returns fewer than
                // 512 bytes, including -1 at end of stream. Each chunk is decoded with the
                // platform charset on its own.
                len = inputStream.read(buffer);
                if (len > 0) {
                    output.append(new String(buffer, 0, len));
                }
            } while (len >= 512);
        } catch (Exception e) {
        }
        return output.toString();
    }

    /**
     * 执行命令并获取返回值.
     *
     * @param cmd 要执行的命令
     * @return 命令输出结果
     */
    private static String execCommand(String cmd) {
        Process process = null;
        BufferedInputStream inputStream = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            inputStream = new BufferedInputStream(process.getInputStream());
            // Output is read only after the process has exited. Any exception returns null, and
            // the finally block closes the stream and destroys the process on every path.
            process.waitFor();
            return readStream(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 采集设备信息.
     * 执行命令并校验输出后，将应用 UID 字符串写入 info.
     *
     * @param info DeviceIdInfo 对象，用于存储采集的信息
     */
    public static void collectDeviceInfo(DeviceIdInfo info) {
        // Nothing is written to info unless an identifier exists and the second command gives
        // non-empty output. Any exception also leaves info unchanged.
        try {
            String appUid = getAppUidString();
            if (TextUtils.isEmpty(appUid)) {
                return;
            }

            String cmd = StringDecoder.decode(new byte[]{}, 0xCC);
            String result = execCommand(cmd);
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // 分割结果，长度 > 0 即有效
            String[] parts = result.split(StringDecryptor.decrypt2(new byte[]{}, 0xC8));
            // split drops trailing empty strings, so output made only of separator matches gives
            // an empty array and skips the write.
            if (parts.length <= 0) {
                return;
            }

            // 设置应用 UID
            info.setAppUid(appUid);
        } catch (Exception e) {
        }
    }

    /**
     * 采集设备信息
     * 执行另一条命令并校验输出后，将应用 UID 字符串写入 info
     *
     * @param info DeviceIdInfo 对象，用于存储采集的信息
     */
    private static void collectDeviceInfoAlt(DeviceIdInfo info) {
        // Uses the same gate as collectDeviceInfo; only the command run and the separator used for
        // the split check differ.
        try {
            String appUid = getAppUidString();
            if (TextUtils.isEmpty(appUid)) {
                return;
            }

            String cmd = StringDecoder.decode(new byte[]{}, 0xD9);
            String result = execCommand(cmd);
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // 分割结果，长度 > 0 即有效
            String[] parts = result.split(StringDecryptor.decrypt2(new byte[]{}, 0x30));
            if (parts.length <= 0) {
                return;
            }

            // 设置应用 UID
            info.setAppUid(appUid);
        } catch (Exception e) {
        }
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str 待判断的字符串
     * @return true 如果字符串为数字，否则 false
     */
    private static boolean isNumeric(String str) {
        // Null and empty strings count as non-numeric; only strings whose every char passes
        // Character.isDigit return true.
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
