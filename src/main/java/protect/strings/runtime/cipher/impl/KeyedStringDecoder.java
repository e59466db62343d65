/*
 * Forwards decode unchanged to StringDecoder.decode, with the same data and key; the private
 * constructor stops any instance being made.
 */
package protect.strings.runtime.cipher.impl;

import app.crypto.StringDecoder;

/** Another name of the project's hidden-string reader: hands on to {@link StringDecoder}. */
public final class KeyedStringDecoder {

    private KeyedStringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
