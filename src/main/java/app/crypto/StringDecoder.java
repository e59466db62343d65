/*
 * decode ignores its key and builds a UTF-8 String from the whole array. decrypt and decrypt2 are
 * further entry points that route to decode, so all three return the same text for the same bytes.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string reader. The packer's key and cipher are not here: the given bytes come back as text, unchanged.
 * The other string-hiding names of the project hand on to this class.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        // Malformed UTF-8 sequences become replacement characters rather than an exception; a null
        // array throws NullPointerException.
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decrypt2(byte[] data, int key) {
        return decode(data, key);
    }
}
