/*
 * Non-instantiable forwarder to android.util.Base64.decode with the caller's flags.
 */
package app.crypto.encoding;

import android.util.Base64;

public final class Base64Decoder {

    private Base64Decoder() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
