/*
 * File helpers for a cache tree on disk. Directory getters build subfolders under the external
 * cache dir (internal when that is absent), the internal cache dir, or a private app dir, and
 * mostly create them on demand. Cache keys are MD5 hashes of URLs from Md5Util. Lookups that hit
 * refresh modification times, so a file's timestamp reflects its last use. The write helpers
 * differ on failure: writeBytes, writeBytesAtomically and writeText throw, the Quietly variants
 * return false, and copyStreamToFile logs and returns false.
 */
package app.cache.storage;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import app.cache.text.CharsetConstants;
import app.cache.context.AppContextProvider;
import app.debug.DebugLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils2 {

    /**
     * Log tag for the AdLogger calls in this class.
     */
    public static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 19);

    public static File getCacheRoot() {
        File externalCacheDir = AppContextProvider.getInstance().getContext()
                .getApplicationContext().getExternalCacheDir();
        File internalCacheDir = AppContextProvider.getInstance().getContext()
                .getApplicationContext().getCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache dir is the fallback.
        return externalCacheDir == null ? internalCacheDir : externalCacheDir;
    }

    public static File getBaseDir() {
        File saveDir = new File(getCacheRoot(),
                StringDecryptor.decrypt2(new byte[]{}, 124));
        if (!saveDir.exists()) {
            // The mkdirs result is not checked, so the returned directory may still be missing.
            saveDir.mkdirs();
        }
        return saveDir;
    }

    public static byte[] readBytes(File file) {
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] data = new byte[fileInputStream.available()];
                fileInputStream.read(data);
                return data;
            } catch (IOException e) {
                // ignored
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
        // null when the file is null or missing, or when reading throws.
        return null;
    }

    public static File getDataDir() {
        return new File(AppContextProvider.getInstance().getContext().getCacheDir(),
                StringDecryptor.decrypt2(new byte[]{}, 194));
    }

    /**
     * The url becomes the child name unchanged. The File is returned even if it does not exist, so
     * callers must check exists(). It is null for an empty url or a missing directory.
     */
    public static File touchCachedFile(String url) {
        try {
            File parentDir = getCacheSubDir();
            if (!TextUtils.isEmpty(url) && parentDir != null && parentDir.exists()) {
                File cachedFile = new File(parentDir, url);
                if (cachedFile.exists()) {
                    cachedFile.setLastModified(System.currentTimeMillis());
                }
                return cachedFile;
            }
        } catch (Exception e) {
            AdLogger.error(TAG,
                    StringDecoder.decode(new byte[]{},
                            114), e);
        }
        return null;
    }

    public static String toCacheKey(String url) {
        return Md5Util.stringMd5(url);
    }

    /**
     * Null or empty bytes write nothing. An existing target is replaced through a temp sibling
     * named from the target name, the thread name and nanoTime, so concurrent writers use distinct
     * temp files. A new file is written directly.
     */
    public static void writeBytesAtomically(File file, byte[] bytes) throws Exception {
        if (file != null && bytes != null && bytes.length != 0) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            if (file.exists()) {
                // write to a temporary file first, then rename it over the target
                File tmp = new File(parent,
                        file.getName() + StringDecoder.decode(new byte[]{},
                                223) + Thread.currentThread().getName() + StringDecryptor.decrypt2(new byte[]{},
                                178) + System.nanoTime());
                writeBytes(tmp, bytes);
                tmp.renameTo(file);
            } else {
                writeBytes(file, bytes);
            }
        }
    }

    /**
     * The index file is the key plus a suffix and the data file is the bare key. If both exist,
     * both timestamps are refreshed and the data file is returned. An index without data is
     * deleted and null is returned. Without an index the result is null even when data exists.
     */
    public static File getCacheFileIfValid(String key) {
        try {
            File dir = getIndexDir();
            String cacheKey = FileUtils2.toCacheKey(key);
            if (!TextUtils.isEmpty(cacheKey)) {
                File indexFile = new File(dir,
                        cacheKey + StringDecoder.decode(new byte[]{},
                                231));
                File dataFile = new File(dir, cacheKey);
                if (indexFile.exists()) {
                    if (dataFile.exists()) {
                        // update both
                        dataFile.setLastModified(System.currentTimeMillis());
                        indexFile.setLastModified(System.currentTimeMillis());
                        AdLogger.debug(TAG,
                                StringDecryptor.decrypt2(new byte[]{}, 37),
                                dataFile.getName());
                        return dataFile;
                    } else {
                        // delete index file
                        indexFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.error(TAG,
                    StringDecoder.decode(new byte[]{},
                            168), e);
        }
        return null;
    }

    /**
     * Closes both streams on every path, including the caller's input stream. Returns false for
     * null arguments, a parent dir that cannot be created, or any Throwable while copying.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        return false;
                    }
                }
            }
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            int bytesRead;
            // Copying stops when read returns 0 or -1.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer,
                        0,
                        bytesRead);
            }
            return true;
        } catch (Throwable e) {
            String format = String.format(StringDecryptor.decrypt2(new byte[]{},
                            138),
                    file.getAbsolutePath());
            DebugLogger.log(format);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return false;
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ignored) {
                // Ignore
            }
        }
    }

    /**
     * getBaseDir always returns a File, so this null check never fires.
     */
    public static File getCacheSubDir() {
        File saveDir = getBaseDir();
        if (saveDir == null) {
            return null;
        }

        saveDir = new File(saveDir,
                StringDecryptor.decrypt2(new byte[]{}, 156));
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return saveDir;
    }

    /**
     * Context.getDir creates the directory when needed.
     */
    public static File getPrivateDir() {
        return AppContextProvider.getInstance().getContext()
                .getDir(StringDecoder.decode(new byte[]{},
                        103), Context.MODE_PRIVATE);
    }

    public static File getPrivateSubDir() {
        File cacheDir = new File(getPrivateDir(),
                StringDecryptor.decrypt2(new byte[]{},
                        57));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getIndexDir() {
        File saveDir = new File(getBaseDir(),
                StringDecryptor.decrypt2(new byte[]{}, 0));
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return saveDir;
    }

    /**
     * Opening a ZipFile parses the archive, so any failure, including a null or missing file,
     * yields false.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Bytes are decoded as UTF-8; null when readBytes fails.
     */
    public static String readText(File file) {
        byte[] data = readBytes(file);
        if (data != null) {
            return new String(data,
                    CharsetConstants.UTF_8);
        }
        return null;
    }

    /**
     * Same MD5 mapping as toCacheKey.
     */
    public static String toFileKey(String url) {
        return Md5Util.stringMd5(url);
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception ignored) {
                // Ignore
            }
        }
    }

    /**
     * Exceptions propagate to the caller; the stream is closed in finally after the flush.
     */
    public static void writeBytes(File file, byte[] bytes) throws Exception {
        if (file != null && bytes != null && bytes.length != 0) {
            BufferedOutputStream bufferedOutputStream = null;
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bufferedOutputStream.write(bytes);
                bufferedOutputStream.flush();
            } finally {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            }
        }
    }

    /**
     * Unlike writeBytes, an empty array still creates or truncates the file; an IOException gives
     * false.
     */
    public static boolean writeBytesQuietly(File file, byte[] bytes) {
        if (file != null && bytes != null) {
            try {
                FileOutputStream stream = new FileOutputStream(file);
                stream.write(bytes);
                stream.flush();
                stream.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Tries a rename first and copies through copyStreamToFile when the rename fails; after a copy
     * the source file is left in place. Returns false for null arguments or a missing source.
     */
    public static boolean moveFile(File src, File dst) {
        if (src != null && dst != null && src.exists()) {
            // fall back to copying when renaming fails
            if (!src.renameTo(dst)) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(src);
                    return copyStreamToFile(fileInputStream, dst);
                } catch (FileNotFoundException e) {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Empty text writes nothing; otherwise it goes through the temp-and-rename path for existing
     * files.
     */
    public static void writeText(File file, String text) throws Exception {
        if (file != null && !TextUtils.isEmpty(text)) {
            writeBytesAtomically(file,
                    text.getBytes(CharsetConstants.UTF_8));
        }
    }

    /**
     * Returns false for a null file or empty text without touching the disk.
     */
    public static boolean writeTextQuietly(File file, String text) {
        if (file != null && !TextUtils.isEmpty(text)) {
            return writeBytesQuietly(file,
                    text.getBytes(CharsetConstants.UTF_8));
        }
        return false;
    }

}
