/*
 * Helpers for hashing and emptiness checks. computeFileDigest reads a regular file through a
 * MessageDigest in 20480-byte chunks, and computeDigest hashes a byte array. Both turn the digest
 * into upper-case hex through toHex, and on failure they log through SecLog and return an empty
 * string. getClassLoaderPaths builds a path list from the text form of this class's class loader.
 * The class keeps no state, so its static methods can be called in any order.
 */
package com.vivo.secboxsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class DigestUtils {

    /**
     * Works only on classLoader.toString(), not on a loader API. It finds a marker, keeps the text
     * from that marker on, strips two fixed patterns (the second one as a regex through
     * replaceAll) and splits what is left. It returns null when there is no class loader or the
     * marker is absent.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }

        String classLoaderStr = classLoader.toString();
        int dexFileIndex = classLoaderStr.indexOf(StringDecryptor.decrypt(new byte[]{}, 201));
        if (dexFileIndex != -1) {
            String path = classLoaderStr.substring(dexFileIndex);

            path = path.replace(StringDecryptor.decrypt(new byte[]{}, 28), "");
            path = path.replaceAll(StringDecoder.decode(new byte[]{}, 191), "");
            return path.split(StringDecoder.decode(new byte[]{}, 53));
        }

        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    private static String toHex(byte[] byteValue) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < byteValue.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, so Integer.toHexString
            // gives "ff" rather than the eight-digit form of a negative int.
            int val = byteValue[i] & 0xFF;
            String digest = Integer.toHexString(val);
            // Values 0 to 15 give a single hex digit (10 gives "a"), so a fixed string is appended
            // before such a digit.
            if (digest.length() == 1) {
                buf.append(StringDecoder.decode(new byte[]{}, 63));
            }
            buf.append(digest);
        }
        return buf.toString().toUpperCase();
    }

    public static String computeFileDigest(File file) {
        String result = "";

        // Directories and missing paths return "" without opening a stream.
        if (!file.isFile())
            return result;

        MessageDigest digest = null;
        FileInputStream fis = null;
        byte[] buffer = new byte[20480];
        int numRead = 0;
        // Marks that an Exception was caught, so the stream is closed and "" is returned after the
        // try blocks.
        boolean failed = false;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 9));

                fis = new FileInputStream(file);

                while ((numRead = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, numRead);
                }
            } catch (Exception e) {
                SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 1),
                        StringDecoder.decode(new byte[]{}, 200) + e.getMessage(), e);
                failed = true;
            }
        } catch (Throwable t) {
            // Unexpected errors: close the stream and propagate
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    SecLog.logErrorWithCause(StringDecryptor.decrypt(new byte[]{}, 49),
                            StringDecoder.decode(new byte[]{}, 24) + ex.getMessage(), ex);
                }
            }
            throw t;
        }

        // After an Exception the stream is closed if it was opened and "" is returned, so a
        // partial digest is never turned into hex.
        if (failed) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 18),
                            StringDecryptor.decrypt(new byte[]{}, 17) + ex.getMessage(), ex);
                }
            }
            return result;
        }

        // Reached only when no Exception occurred, so fis is open and digest is non-null. A close
        // failure is only logged, and the digest is still returned.
        try {
            fis.close();
        } catch (IOException ex) {
            SecLog.logErrorWithCause(StringDecryptor.decrypt(new byte[]{}, 23),
                    StringDecryptor.decrypt(new byte[]{}, 238) + ex.getMessage(), ex);
        }

        result = toHex(digest.digest());
        return result;
    }

    /**
     * Hashes the whole array in one update. A missing algorithm or any other Exception, such as
     * one from a null array, is logged and gives "".
     */
    public static String computeDigest(byte[] areBytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, 132));
            digest.update(areBytes);

            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException ex) {
            SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 85),
                    StringDecoder.decode(new byte[]{}, 237) + ex.getMessage(), ex);
        } catch (Exception ex) {
            SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 20),
                    StringDecryptor.decrypt(new byte[]{}, 25) + ex.getMessage(), ex);
        }

        return "";
    }
}
