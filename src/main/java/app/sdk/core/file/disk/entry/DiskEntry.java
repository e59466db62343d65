/*
 * Immutable pair of a cache file and its key; the constructor is private, so the create factory is
 * the only way to build one.
 */
package app.sdk.core.file.disk.entry;

import java.io.File;

/** A file in the disk cache under its key. */
public class DiskEntry {
    public final File file;
    public final String key;

    private DiskEntry(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static DiskEntry create(File file, String key) {
        return new DiskEntry(file, key);
    }
}
