/*
 * Shared I/O helpers: the charset constant that LineReader demands from its callers, recursive
 * clearing of a directory's contents, and a close that swallows only checked exceptions.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public final class IoUtils {
    public static final Charset charset = Charset.forName(StringDecoder.decode(new byte[]{},139));

    static {
        Charset.forName(StringDecryptor.decrypt2(new byte[]{},113));
    }

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles returns null when dir is not a directory or cannot be read, and that case is
        // reported as an IOException naming dir. Only the contents are deleted, not dir itself.
        // The first failed delete throws, and earlier deletions stay done.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[]{},46) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecryptor.decrypt2(new byte[]{},131) + file);
            }
        }
    }
    /**
     * Runtime exceptions from close are rethrown, while checked exceptions are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
