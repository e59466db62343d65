/*
 * Reads an int flag from the preferences of AppContextProvider; the cache counts as enabled only
 * when the flag is 1, which is also the default when it is unset.
 */
package app.cache.storage;

import app.cache.context.AppContextProvider;
import app.crypto.StringDecoder;

public class CacheSwitch {

    public static boolean isCacheEnabled() {
        return AppContextProvider.getInstance().getPrefs()
                .getInt(StringDecoder.decode(new byte[]{},
                        187),
                        1) == 1;
    }

}
