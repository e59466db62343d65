/*
 * Static check on a cache file. A missing file already fails isFile, so no separate exists call is
 * needed, and a zero-byte file is rejected.
 */
package app.sdk.core.file.disk.entry.check;

import java.io.File;

public class EntryValidator {

    /** A cache file is usable when it is a readable, non-empty regular file. */
    public static boolean isValid(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
