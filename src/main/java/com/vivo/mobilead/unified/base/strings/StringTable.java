/*
 * Maps integer keys to decoded strings held in a static SparseArray that is filled on the first
 * lookup. A few converters build an int from a decoded prefix followed by a given id. A lookup
 * that finds no entry, or an empty one, falls back either to a decoded default or to the caller's
 * default.
 */
package com.vivo.mobilead.unified.base.strings;

import android.text.TextUtils;
import android.util.SparseArray;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class StringTable {
    /**
     * Filled by initTable. An empty table is the signal that initialization has not yet run.
     */
    private static SparseArray<String> table = new SparseArray<>();

    // Prepends a decoded prefix to the id; the id is kept when the result is not a number.
    public static int decodeIdA(int idA) {
        byte[] suffixA = new byte[] {};
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(suffixA, 147) + idA);
        } catch (Exception e) {
            return idA;
        }
    }

    /**
     * Same scheme as decodeIdA with another decoded prefix. A result beyond int range also fails
     * to parse and returns idB.
     */
    public static int decodeIdB(int idB) {
        byte[] suffixB = new byte[] {};
        try {
            return Integer.parseInt(StringDecoder.decode(suffixB, 166) + idB);
        } catch (Exception ignored) {
            return idB;
        }
    }

    /**
     * Concatenates the decoded prefix and the decimal id, so a non-numeric prefix or a number too
     * long for int falls back to idC.
     */
    public static int decodeIdC(int idC) {
        byte[] suffixC = new byte[] {};
        try {
            return Integer.parseInt(StringDecoder.decode(suffixC, 74) + idC);
        } catch (Exception ignored) {
            return idC;
        }
    }

    /**
     * Follows the same parse-or-return-input rule as the other converters.
     */
    public static int decodeIdD(int idD) {
        byte[] suffixD = new byte[] {};
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(suffixD, 88) + idD);
        } catch (Exception ignored) {
            return idD;
        }
    }

    /**
     * Follows the same parse-or-return-input rule as the other converters.
     */
    public static int decodeIdF(int idF) {
        byte[] suffixF = new byte[] {};
        try {
            return Integer.parseInt(StringDecryptor.decrypt2(suffixF, 136) + idF);
        } catch (Exception ignored) {
            return idF;
        }
    }

    /**
     * 获取资源
     * @param key 键名
     * @return 键值
     */
    public static String getDecodedString(int key) {
        // The first call on an empty table fills it. Because initTable adds nine entries, later
        // calls skip this step.
        if (table.size() == 0) {
            initTable();
        }
        String s = table.get(key);
        // Keys never put in the table, such as 20004, and keys with empty values both return the
        // decoded fallback instead of null.
        if (TextUtils.isEmpty(s))  {
            s = StringDecoder.decode(new byte[]{}, 52);
        }
        return s;
    }

    /**
     * 获取资源
     * @param key 键名
     * @param defaultStr 默认值
     * @return 键值
     */
    public static String getStringOrDefault(int key, String defaultStr) {
        if (table.size() == 0) {
            initTable();
        }
        String s = table.get(key);
        // Here the caller's default replaces a missing or empty value, so null is returned if
        // defaultStr was null.
        if (TextUtils.isEmpty(s))  {
            s = defaultStr;
        }
        return s;
    }

    private static void initTable() {
        // These nine keys are the only entries. Each value is decoded once here and reused by
        // every later lookup.
        table.put(2, StringDecryptor.decrypt2(new byte[]{}, 150));
        table.put(4, StringDecryptor.decrypt2(new byte[]{}, 206));
        table.put(5, StringDecoder.decode(new byte[]{}, 186));
        table.put(20001, StringDecoder.decode(new byte[]{}, 71));
        table.put(20002, StringDecryptor.decrypt2(new byte[]{}, 104));
        table.put(20003, StringDecryptor.decrypt2(new byte[]{}, 184));
        table.put(20005, StringDecoder.decode(new byte[]{}, 29));
        table.put(20006, StringDecryptor.decrypt2(new byte[]{}, 99));
        table.put(20007, StringDecoder.decode(new byte[]{}, 58));
    }
}
