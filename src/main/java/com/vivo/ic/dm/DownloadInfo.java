/*
 * Takes a snapshot of the row at a Cursor's current position. The snapshot never changes
 * afterwards, so callers get fresh values through DownloadManager.getDownload.
 */
package com.vivo.ic.dm;

import android.database.Cursor;

import static com.vivo.ic.dm.Downloads.Impl.*;

/** One row of the downloads table. */
public class DownloadInfo {

    private final long id;
    private final String uri;
    private final String hint;
    private final String fileName;
    private final String packageName;
    private final int status;
    private final long currentBytes;
    /**
     * -1 while the size is not known.
     */
    private final long totalBytes;
    private final long lastMod;

    /**
     * Reads the cursor at its current row only; a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    DownloadInfo(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow(_ID));
        uri = c.getString(c.getColumnIndexOrThrow(COLUMN_URI));
        hint = c.getString(c.getColumnIndexOrThrow(COLUMN_FILE_NAME_HINT));
        // The full path: the save path plus the file name hint.
        fileName = c.getString(c.getColumnIndexOrThrow(COLUMN_DATA));
        packageName = c.getString(c.getColumnIndexOrThrow(COLUMN_PACKAGE_NAME));
        status = c.getInt(c.getColumnIndexOrThrow(COLUMN_STATUS));
        currentBytes = c.getLong(c.getColumnIndexOrThrow(COLUMN_CURRENT_BYTES));
        totalBytes = c.getLong(c.getColumnIndexOrThrow(COLUMN_TOTAL_BYTES));
        lastMod = c.getLong(c.getColumnIndexOrThrow(COLUMN_LAST_MODIFICATION));
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getLastMod() {
        return lastMod;
    }
}
