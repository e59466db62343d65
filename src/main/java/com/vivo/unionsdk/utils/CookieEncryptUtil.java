/*
 * Each encrypt call draws a fresh nonce and stores nonce and ciphertext together under "cookies."
 * plus the account name; decrypt splits them apart again. Both share the one key that aesKey makes
 * on first use and reads back afterwards. The last account is a separate entry in the same
 * preferences file.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.secboxsdk.jni.SecBoxNative;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Keeps each account's login cookies encrypted (AES/GCM, {@link SecBoxNative}) and which account logged in last.
 * The AES key is made once and kept beside the cookies.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "union_sdk_cookies";
    private static final String KEY_AES = "key";
    private static final String KEY_LAST_ACCOUNT = "lastAccount";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means every caller, activity or not, reaches the
        // same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static byte[] aesKey(SharedPreferences prefs) {
        String stored = prefs.getString(KEY_AES, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        // The key is 16 random bytes, which Base64 turns into 24 characters. apply writes in the
        // background, but the in-memory preferences already hold the key, so a later call in this
        // process reads it instead of making another.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(KEY_AES, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }

    public static boolean encrypt(Context context, String account, String cookies) throws SecBoxCipherException {
        SharedPreferences prefs = prefs(context);
        // A new 12-byte nonce per call means the same cookies encrypt differently each time; it
        // encodes to 16 Base64 characters.
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        byte[] cipher = SecBoxNative.aesEncrypt(cookies.getBytes(StandardCharsets.UTF_8), aesKey(prefs), nonce);
        // Base64 never uses ':', so the first ':' always separates the nonce from the ciphertext.
        String value = Base64.encodeToString(nonce, Base64.NO_WRAP) + ":" + Base64.encodeToString(cipher, Base64.NO_WRAP);
        // commit writes synchronously and returns whether the write succeeded.
        return prefs.edit().putString("cookies." + account, value).commit();
    }

    /** The account's cookies, "" when none are kept. */
    public static String decrypt(Context context, String account) throws SecBoxCipherException {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString("cookies." + account, "");
        int split = value.indexOf(':');
        // A missing entry reads as "", which has no ':' and so also ends here.
        if (split < 0) {
            return "";
        }
        byte[] nonce = Base64.decode(value.substring(0, split), Base64.NO_WRAP);
        byte[] cipher = Base64.decode(value.substring(split + 1), Base64.NO_WRAP);
        return new String(SecBoxNative.aesDecrypt(cipher, aesKey(prefs), nonce), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, "");
    }
}
