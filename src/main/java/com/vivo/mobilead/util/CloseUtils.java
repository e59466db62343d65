/*
 * Closes a resource and drops any exception that close() throws; null does nothing.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
