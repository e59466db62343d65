/*
 * Static helpers for SecBox's symmetric and asymmetric encryption, using the platform's
 * javax.crypto providers. The AES calls keep no state and build a new Cipher each time. RSA shares
 * one key pair, created on first use and then reused for the life of the process. Every provider
 * or argument failure surfaces as SecBoxCipherException with code -25.
 */
package com.vivo.secboxsdk.jni;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SecBox's cipher calls. The native library that held them is not here, so they hand on to javax.crypto:
 * AES/GCM with the packet's nonce, and RSA for wrapping the AES key. The library's server public key is not here
 * either: the key is wrapped with a key pair made for this process.
 */
public class SecBoxNative {
    /**
     * Null until the first rsaEncrypt call, and only set while holding the class lock.
     */
    private static KeyPair rsaKeys;

    public static byte[] aesEncrypt(byte[] plain, byte[] key, byte[] nonce) throws SecBoxCipherException {
        return aes(Cipher.ENCRYPT_MODE, plain, key, nonce);
    }

    public static byte[] aesDecrypt(byte[] cipher, byte[] key, byte[] nonce) throws SecBoxCipherException {
        return aes(Cipher.DECRYPT_MODE, cipher, key, nonce);
    }

    private static byte[] aes(int mode, byte[] input, byte[] key, byte[] nonce) throws SecBoxCipherException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The key must be 16, 24 or 32 bytes. With the 128-bit tag, the cipher text is 16
            // bytes longer than the plain text. Decryption checks the tag and fails with -25 when
            // the key, nonce or cipher text do not match. A null nonce makes GCMParameterSpec
            // throw IllegalArgumentException, which is caught as well.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new SecBoxCipherException(e.toString(), e, -25);
        }
    }

    public static byte[] rsaEncrypt(byte[] data) throws SecBoxCipherException {
        try {
            // Creating the pair inside the lock means concurrent first calls make only one. Later
            // calls skip the slow 2048-bit generation.
            synchronized (SecBoxNative.class) {
                if (rsaKeys == null) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(2048);
                    rsaKeys = generator.generateKeyPair();
                }
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.getPublic());
            // PKCS#1 v1.5 with a 2048-bit key accepts at most 245 bytes, so an AES key fits.
            // Longer data fails with -25.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new SecBoxCipherException(e.toString(), e, -25);
        }
    }
}
