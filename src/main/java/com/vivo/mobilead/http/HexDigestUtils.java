/*
 * Hashes a string with a MessageDigest algorithm whose name is decoded at runtime by
 * StringDecryptor, and returns the digest as lowercase hexadecimal text with two characters per
 * digest byte.
 */
package com.vivo.mobilead.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.StringDecryptor;

public class HexDigestUtils {


    /**
     * The text is turned into bytes with the platform default charset; a null text or an unknown
     * algorithm name throws, and the exception is passed on unchanged.
     */
    public final static String digestHex(String text) throws NoSuchAlgorithmException {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                'F'};
        try {
            MessageDigest md = MessageDigest
                    .getInstance(StringDecryptor.decrypt2(new byte[]{86, 66, 65, 108, 10}, 25));
            byte[] textBytes = text.getBytes();
            md.update(textBytes);
            byte[] encodedBytes = md.digest();
            int length = encodedBytes.length;
            StringBuilder resultHexText = new StringBuilder();
            for (int position0 = 0; position0 < length; position0++) {
                // The byte is sign-extended to int before shifting, but the 0xf mask keeps four
                // bits only, so byte 0xAF (-81) gives indices 10 and 15, that is "AF".
                byte currentByte = encodedBytes[position0];
                // high nibble first, then low nibble
                resultHexText.append(hexDigits[(currentByte >>> 4) & 0xf]);
                resultHexText.append(hexDigits[currentByte & 0xf]);
            }
            // The digit table is uppercase, so this step turns "AF" into "af".
            return resultHexText.toString().toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }

}
