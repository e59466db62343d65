/*
 * Copy and digest stream through 8 KB buffers, so a large APK is never held in memory whole.
 * Failures are logged and turned into false or "" rather than thrown, and every stream opened here
 * is closed through closeQuietly.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/** File helpers for the plugin APK: copy, delete, digest. */
public class FileUtils {

    /**
     * null is ignored and a failing close is logged, not thrown, so this can sit in finally
     * blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LOG.w("FileUtils", "close failed", e);
        }
    }

    /** Writes the stream to the file (parent folders made); closes the stream when closeInput is set. */
    public static boolean copyToFile(InputStream in, File file, boolean closeInput) {
        File parent = file.getParentFile();
        // Missing parent folders are made first; if that fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // An existing file is truncated and overwritten; a copy that fails midway leaves the
            // partial file behind.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOG.e("FileUtils", "copy to " + file + " failed", e);
            return false;
        } finally {
            closeQuietly(out);
            // The output is always closed; the input is closed only when the caller passes
            // closeInput.
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file, so only folders recurse; a child that cannot be
        // deleted makes the folder's own delete fail.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The file's digest in the given algorithm (hex, lower case), "" when it cannot be read or the algorithm is unknown. */
    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
                // Each byte becomes two characters, so SHA-256 gives 64.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest of " + file + " failed", e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }
}
