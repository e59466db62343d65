/*
 * Supplies the app name and app version from AppInfoReader, each replaced by a fixed decoded
 * string when the reader returns null.
 */
package app.cache.storage;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import app.info.AppInfoReader;

public class CacheNames {

    public static String getCacheName() {
        String name = AppInfoReader.getAppName();
        return name == null ? StringDecryptor.decrypt2(new byte[]{},
                220) : name;
    }

    public static String getFallbackName() {
        String name = AppInfoReader.getAppVersion();
        return name == null ? StringDecoder.decode(new byte[]{},
                197) : name;
    }

}
