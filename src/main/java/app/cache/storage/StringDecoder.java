/*
 * Decodes a string by passing it to gdtadv under selector 398 and casting the result.
 * DecodeException is the checked error that callers such as AdErrorReporter catch.
 */
package app.cache.storage;

import app.common.text.codec.strings.ByteStringDecoder;
import app.cache.context.AppContextProvider;
import yaq.gdtadv;

public class StringDecoder {

    public static class DecodeException extends Exception {
    }

    static {
        AppContextProvider.getInstance().getConfig().getInt(ByteStringDecoder.decode(new byte[0], 146), 0);
        if (true) {
            throw null;
        }
    }

    public static String decode(String value) throws DecodeException {
        return (String)gdtadv.getobjresult(398, 1, value);
    }
}
