/*
 * Hands the array to StreamUtils.closeQuietly, which closes each entry in turn.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

public class IoUtil {

    public static void closeAll(Closeable[] closeables) {
        StreamUtils.closeQuietly(closeables);
    }
}
