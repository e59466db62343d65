/*
 * Builds an anti-fraud device fingerprint by running a fixed sequence of root and emulator probes
 * and appending one text token per probe. buildFingerprint calls each check in turn, converts each
 * boolean through boolToText and concatenates the tokens, so each position in the result stands
 * for one check. The probes look for files on disk, scan a system file for keywords, and compare
 * Build properties and caller-supplied names against decoded constant strings. Each probe catches
 * its own exceptions and reports false, so a failing check never aborts the fingerprint.
 */
package com.vivo.mobilead.antifraud.cell;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.antifraud.codec.HashUtil;

public final class EnvironmentDetector {

    /**
     * 采集各项环境检测结果并拼接为单个字符串
     */
    public static String buildFingerprint(String model, String brand) {

        // The order of the appends fixes which check each token position stands for, so reordering
        // them changes the meaning of the output.
        StringBuilder string = new StringBuilder();

        {

            string.append(boolToText(hasSuBinary()));
            string.append(boolToText(hasMountKeyword()));
            string.append(boolToText(hasRootFile()));
            string.append(boolToText(isEmulatorStub()));
            // model is compared case-insensitively with each knownName entry; a null model matches
            // nothing, since equalsIgnoreCase(null) returns false.
            string.append(boolToText(matchesKnownName(model)));
            // The Build fields are copied into locals and each is passed as the argument to equals
            // on a decoded constant, so a null field gives false instead of throwing; any single
            // match makes this whole token true.
            String board = Build.BOARD;
            String bootloader = Build.BOOTLOADER;
            String deviceBrand = Build.BRAND;
            String device = Build.DEVICE;
            String hardware = Build.HARDWARE;
            String deviceModel = Build.MODEL;
            String product = Build.PRODUCT;
            // 比对构建属性
            string.append(boolToText(StringDecoder.decode(new byte[]{}, 22).equals(board)
                    || StringDecryptor.decrypt2(new byte[]{}, 152).equals(bootloader)
                    || StringDecoder.decode(new byte[]{}, 47).equals(deviceBrand)
                    || StringDecryptor.decrypt2(new byte[]{}, 202).equals(device)
                    || StringDecoder.decode(new byte[]{}, 211).equals(deviceModel)
                    || StringDecoder.decode(new byte[]{}, 72).equals(product)
                    || StringDecoder.decode(new byte[]{}, 182).equals(hardware)));
            // brand is lowercased before the comparison; a null brand throws inside
            // matchesLowerName, which is caught there and gives false.
            string.append(boolToText(matchesLowerName(brand)));
            return string.toString();
        }

    }

    /**
     * Maps a check result to one of two decoded tokens; every position in the fingerprint goes
     * through here.
     */
    private static String boolToText(boolean v) {
        return v ? StringDecoder.decode(new byte[]{}, 246) : StringDecoder.decode(new byte[]{}, 80);
    }

    /**
     * Returns true at the first path in suPaths that exists; an exception from file access is
     * swallowed and the method falls through to false.
     */
    private static boolean hasSuBinary() {
        try {
            for (String path : suPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static final String[] suPaths = {};

    private static boolean matchesKnownName(String value) {
        try {
            for (String entry : knownName) {
                if (entry.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static final String[] knownName = {};

    /**
     * Same short-circuit existence scan as hasSuBinary, over rootPaths.
     */
    private static boolean hasRootFile() {
        try {
            for (String path : rootPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static final String[] rootPaths = {};

    /**
     * Reports false unconditionally, so its position always holds the false token.
     */
    private static boolean isEmulatorStub() {
        return false;
    }

    /**
     * Reads the whole file named by a decoded path into memory in 1024-byte chunks, then searches
     * the text for any keyword in procKeywords.
     */
    private static boolean hasMountKeyword() {
        try {
            File proc = new File(StringDecryptor.decrypt2(new byte[]{}, 137));
            // An absent or unreadable file skips the read and yields false.
            if (proc.exists() && proc.canRead()) {
                byte[] block = new byte[1024];
                FileInputStream in = null;
                try {
                    in = new FileInputStream(proc);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int n;
                    while ((n = in.read(block)) != -1) {
                        out.write(block, 0, n);
                    }
                    // Decodes the bytes with the platform default charset.
                    String content = out.toString();
                    for (String keyword : procKeywords) {
                        if (content.contains(keyword)) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on every exit, including the early return on a keyword hit; in is still
                    // null if opening the stream failed.
                    HashUtil.closeQuietly(in);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static final String[] procKeywords = {};

    private static boolean matchesLowerName(String value) {
        try {
            return value.toLowerCase().equals(StringDecryptor.decrypt2(new byte[]{}, 37));
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Compares Build properties against a different set of decoded constants; as in the inline
     * check of buildFingerprint, any one match returns true.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecryptor.decrypt2(new byte[]{}, 49).equals(board)
                || StringDecryptor.decrypt2(new byte[]{}, 91).equals(bootloader)
                || StringDecryptor.decrypt2(new byte[]{}, 2).equals(brand)
                || StringDecoder.decode(new byte[]{}, 175).equals(device)
                || StringDecoder.decode(new byte[]{}, 150).equals(model)
                || StringDecryptor.decrypt2(new byte[]{}, 39).equals(product)
                || StringDecoder.decode(new byte[]{}, 204).equals(hardware);
    }

    private static String infoCache = "";

}
