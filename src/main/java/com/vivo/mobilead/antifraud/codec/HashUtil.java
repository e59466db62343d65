/*
 * Helpers for the anti-fraud part. One group converts bytes: hex encoding, SHA-256 hashing, and
 * gzip followed by Base64. Others check a permission against the context stored at init, read a
 * file as UTF-8, and turn a bean's own instance fields into a JSONObject by reflection. toJson is
 * what gives DeviceIdInfo's field names their role as JSON keys.
 */
package com.vivo.mobilead.antifraud.codec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.util.CloseUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

/** The anti-fraud part's hashing, encoding, file and permission helpers. */
public final class HashUtil {

    /** Hex of the bytes; callers treat it as the encoders, which may throw. */
    public static String toHex(byte[] bytes) throws IOException {
        return hex(bytes);
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The & 0xF drops sign
     * extension, so the byte -1 becomes "ff" and 10 becomes "0a".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** SHA-256 of the text, in hex. */
    public static String hash(String text) {
        try {
            // SHA-256 is a required algorithm on Java and Android, so the checked exception is
            // rewrapped instead of declared. The output is always 64 hex characters.
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gzip, then Base64 (no wrap). */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream must be closed before out is read, since closing writes the remaining
        // data and trailer; reading inside the block would give truncated gzip.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean hasPermission(String permission) {
        Context context = AppContextHolder.context;
        // Returns false when init has not stored a context yet, as well as when the permission is
        // denied.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads the whole file into memory in 1024-byte chunks and decodes it only at the end,
            // so a multi-byte UTF-8 character split across chunks still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A JSON object of the bean's own instance fields, by field name. */
    public static JSONObject toJson(Object bean) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        // getDeclaredFields returns only the bean's own class fields, not inherited ones, and
        // statics are skipped. Each field name becomes a key, and JSONObject.wrap converts maps
        // and lists to JSON values.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                json.put(field.getName(), JSONObject.wrap(field.get(bean)));
            }
        }
        return json;
    }

    public static void closeQuietly(Closeable closeable) {
        CloseUtils.closeQuietly(closeable);
    }
}
