/*
 * Holds one random 16-byte key, made when the class loads, and offers AES-GCM encryption and
 * HMAC-SHA256 signing. Both methods take their key as an argument rather than reading the stored
 * key.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts a request's URL and signs its parameters with the session's key. */
public class CryptoUtil {

    private static final CryptoUtil INSTANCE = new CryptoUtil();

    /**
     * Filled once by the constructor; its 16 bytes make an AES-128 key.
     */
    private final byte[] key = new byte[16];

    private CryptoUtil() {
        new SecureRandom().nextBytes(key);
    }

    public static CryptoUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // Returns a copy, so callers cannot change the stored key.
        return key.clone();
    }

    /** The text AES/GCM-encrypted under the key with a fresh nonce, the nonce first, URL-safe Base64. */
    public String encrypt(String text, byte[] key) throws Exception {
        byte[] nonce = new byte[12];
        // A new nonce for every call makes the same text encrypt differently each time.
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        // The packet is the nonce followed by the ciphertext and its 16-byte tag; for example, a
        // 10-byte text gives 12 + 10 + 16 = 38 bytes, which is 52 Base64 characters.
        byte[] packet = Arrays.copyOf(nonce, nonce.length + encrypted.length);
        System.arraycopy(encrypted, 0, packet, nonce.length, encrypted.length);
        return Base64.encodeToString(packet, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The HMAC-SHA256 of the sorted parameters under the key, as the parameter "sign". */
    public Map<String, String> sign(Map<String, String> params, byte[] key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Keys come in ascending order and each pair ends with '&', so {b=2, a=1} gives
            // "a=1&b=2&".
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        Map<String, String> signed = new HashMap<>();
        // The returned map holds only "sign", the MAC written as 64 lowercase hex characters; the
        // input map is left unchanged.
        signed.put("sign", hex.toString());
        return signed;
    }
}
