/*
 * Not instantiable. Both arguments go to StringDecoder.decode as given, so its result and its
 * handling of null apply here too.
 */
package app.common.util.crypto.strings;

import app.crypto.StringDecoder;

/** Another name of the project's hidden-string reader: hands on to {@link StringDecoder}. */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
