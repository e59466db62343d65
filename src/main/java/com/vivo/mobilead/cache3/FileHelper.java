/*
 * Writes a stream to a file path through an 8 KB buffer, and hands deletes to
 * FileUtils2.deleteAsync.
 */
package com.vivo.mobilead.cache3;

import com.vivo.mobilead.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The file cache's writes and deletes. */
public class FileHelper {

    public static void deleteFile(String path) {
        FileUtils2.deleteAsync(path);
    }

    /** Writes the stream to the path; false when it could not. */
    public static boolean saveToFile(String path, InputStream in) {
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // A failed write removes the partial file so that no truncated copy is left behind.
            // Only out is closed here; in stays open for the caller to close.
            file.delete();
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }
}
