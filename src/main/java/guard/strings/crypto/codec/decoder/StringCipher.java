/*
 * Forwards decode unchanged to StringDecoder.decode; the private constructor stops any instance
 * being made.
 */
package guard.strings.crypto.codec.decoder;

import app.crypto.StringDecoder;

/** Another name of the project's hidden-string reader: hands on to {@link StringDecoder}. */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
