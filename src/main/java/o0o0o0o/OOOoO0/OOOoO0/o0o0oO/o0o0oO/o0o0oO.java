/*
 * Forwards its static method unchanged to StringDecoder.decode; the private constructor stops any
 * instance being made.
 */
package o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO;

import app.crypto.StringDecoder;

/** Another name of the project's hidden-string reader: hands on to {@link StringDecoder}. */
public final class o0o0oO {

    private o0o0oO() {
    }

    public static String o0o0oO(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
