/*
 * Holds a decoded key constant and a fixed entry limit of 15.
 */
package app.cache.storage;

import app.crypto.StringDecoder;

public class CacheSettings {

    public static final String KEY = StringDecoder.decode(new byte[]
                    {13, 61},
            125);

    public static long getMaxEntries() {
        return 15;
    }

}
