/*
 * Wraps the library's DiskLruCache, with its Editor and Snapshot, in local types. A write goes
 * edit, newOutputStream, then commit or abort. A read goes get, getInputStream, then close.
 * getFile adds a path lookup for a committed value.
 */
package com.vivo.mobilead.cache3;

import com.vivo.mobilead.util.StreamUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The file caches' disk LRU cache: hands on to the served com.jakewharton.disklrucache. */
public final class DiskLruCache {

    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** The entry's editor, or null while another edit of it is under way. */
    public Editor edit(String key) throws IOException {
        // The library hands out one editor per key at a time. Until that editor is committed or
        // aborted, edit on the same key returns null here.
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /** The entry's snapshot, or null when the cache has none readable. */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    /** The file that holds value {@code index} of a committed entry, or null when there is none. */
    public File getFile(String key, int index) throws IOException {
        // The snapshot is opened only to confirm that the entry exists and can be read, and it is
        // closed before the path is built.
        Snapshot snapshot = get(key);
        closeQuietly(snapshot);
        // This follows the library's naming of a committed value's file, key.index in the cache
        // directory. For example, key "a1" with index 0 gives a1.0.
        File file = new File(cache.getDirectory(), key + "." + index);
        // Both checks must hold, so a committed entry whose file is gone also returns null.
        return snapshot != null && file.exists() ? file : null;
    }

    /** Closes a snapshot, if any. */
    public static void closeQuietly(Snapshot snapshot) {
        StreamUtils.closeQuietly(snapshot);
    }

    public static final class Editor {

        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        private Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * Writes go to a temporary file that only commit makes visible to get.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    /**
     * A snapshot holds open streams on the entry's files until close, so every Snapshot returned
     * by get must be closed.
     */
    public static final class Snapshot implements Closeable {

        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        private Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }
}
