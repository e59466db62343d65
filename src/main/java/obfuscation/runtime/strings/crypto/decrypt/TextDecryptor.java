/*
 * Forwards decrypt unchanged to StringDecoder.decode, with the same data and key; the private
 * constructor stops any instance being made.
 */
package obfuscation.runtime.strings.crypto.decrypt;

import app.crypto.StringDecoder;

/** Another name of the project's hidden-string reader: hands on to {@link StringDecoder}. */
public final class TextDecryptor {

    private TextDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
