/*
 * Keeps three disk-backed LRU caches (image, resource and temp) and one in-memory LRU path index
 * over a plain directory, all under the app's cache directory. Callers take the single instance,
 * call init once with a Context to open the stores, then write streams through the save methods
 * and read back bitmaps, image dimensions, byte arrays, sizes or file paths. Each read and write
 * first turns the caller's raw key into a digest string with hashKey, so one raw key names the
 * same entry in every store. Until init has opened a store, most methods that use it log and
 * return a neutral value (false, null, -1, 1 or an empty string). Reads open a snapshot and an
 * input stream and close both on their normal, exception and error exits.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class CacheManager {
    /**
     * Shared log tag for every message in this class; getTag exposes it to the anonymous LruCache
     * created in openCache.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 61);


    /**
     * Opened by init as type 1 with a 20 MiB cap; backs saveImage, containsImage and every bitmap,
     * size and byte read. Stays null if the directory could not be created or opening failed.
     */
    private DiskLruCache imageCache;

    /**
     * Opened as type 2 with a 10 MiB cap; written by saveResource and checked by containsResource
     * and buildResourcePath.
     */
    private DiskLruCache resourceCache;

    /**
     * Opened as type 3 with a 10 MiB cap; written by saveToTempCache and checked by containsTemp
     * and buildTempPath.
     */
    private DiskLruCache tempCache;

    /**
     * Directory of the plain-file store used by saveFile and getCachePath. It is set only by the
     * type 4 branch of openCache.
     */
    private File cacheDir;
    /**
     * Maps a hashed key to the absolute path of its file in cacheDir. With the default entry
     * sizing its capacity of 50 counts entries, not bytes.
     */
    private LruCache<String, String> pathIndex;

    /**
     * Class loading creates INSTANCE once, on the first call to getInstance, with no explicit
     * locking.
     */
    public static class SingletonHolder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the shared instance. Its caches stay null until init has run.
     */
    public static CacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Does no I/O; all stores are opened later by init, because opening them needs a Context.
     */
    private CacheManager() {

    }

    /**
     * Returns a path string only when tempCache holds the raw key. The path is built from the
     * cache directory, fixed segments and the hashed key; it is not read back from the cache.
     * Returns "" when the entry is absent or building the path throws.
     */
    public String buildTempPath(Context context, String url) {
        if (containsTemp(url)) {
            try {
                return context.getCacheDir().
                        getAbsolutePath() +
                        StringDecoder.decode(new byte[]{}, 67) + StringDecoder.decode(new byte[]{}, 225) + hashKey(url) +
                        StringDecryptor.decrypt(new byte[]{}, 172);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 194) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same as buildTempPath, but gated on resourceCache and built with its own fixed segments.
     * Returns "" on a miss or an error.
     */
    public String buildResourcePath(Context context, String url) {
        if (containsResource(url)) {
            try {
                return context.getCacheDir().
                        getAbsolutePath() +
                        StringDecoder.decode(new byte[]{}, 212) + StringDecoder.decode(new byte[]{}, 244) + hashKey(url) +
                        StringDecoder.decode(new byte[]{}, 100);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 231) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Opens the four stores in order. Each disk cache uses version 1 and one value per entry,
     * which is why every read and write uses value index 0. The sizes work out as follows:
     * 20*1024*1024 = 20971520 bytes for images, 10485760 bytes each for resources and temp files,
     * and 50 entries for the path index. Calling init again replaces the fields with newly opened
     * instances.
     */
    public void init(Context context) {
        openCache(1, context, StringDecoder.decode(new byte[]{}, 151), 1, 1, 20*1024*1024L);
        openCache(2, context, StringDecoder.decode(new byte[]{}, 2), 1, 1, 10*1024*1024L);
        openCache(3, context, StringDecryptor.decrypt(new byte[]{}, 12), 1, 1, 10*1024*1024L);
        openCache(4, context, StringDecoder.decode(new byte[]{}, 195), 1, 1, 50L);
    }
    /**
     * Appends uniqueName to the cache directory path with no separator, so the name must bring its
     * own. mkdir creates only the last level. If the directory still does not exist, the store is
     * skipped and its field stays as it was. A type outside 1 to 4 does nothing.
     */
    private void openCache(int type, Context context, String uniqueName, int appVersion, int valueCount, long maxSize) {
        String cacheDirStr = context.getCacheDir().getAbsolutePath() + uniqueName;
        File cacheDir = new File(cacheDirStr);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        if (cacheDir.exists()) {
            try {
                if (type == 1) {
                    imageCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    resourceCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    tempCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = cacheDir;
                    // The long maxSize is cast to int. For type 4 this gives a capacity of 50
                    // entries.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.d(getTag(), key + StringDecoder.decode(new byte[]{}, 177) + oldValue + StringDecryptor.decrypt(new byte[]{}, 46) + newValue);
                            // evicted is true only when the capacity limit pushes out the least
                            // recently used entry.
                            if (evicted) FileHelper.deleteFile(oldValue);
                        }
                    };
                    // Seeds the index from every file already in the directory, keyed by file
                    // name; saveFile names its files by the hashed key. listFiles gives no fixed
                    // order. With more than 50 files, the earliest puts are evicted during
                    // seeding, and entryRemoved deletes those files from disk.
                    for (File imgFile : cacheDir.listFiles()) {
                        pathIndex.put(imgFile.getName(), imgFile.getAbsolutePath());
                    }
                }
            } catch (
                    IOException e) {
                // Open failures are only logged. The matching field keeps its previous value, null
                // on first init.
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 3)+ e.getMessage());
            } catch (
                    Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 175) + e.getMessage());
            }
        }
    }

    /****************************************************************************************************
     * public methods
     */

    public boolean writeStream(DiskLruCache cache, String key, InputStream inputStream) {
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 182)
            );
            return false;
        }
        boolean success = false;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        String cacheKey = hashKey(key);
        DiskLruCache.Editor editor = null;
        try {
            // If edit returns null, nothing is written and success stays false, but the cache is
            // still flushed below.
            editor = cache.edit(cacheKey);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                // Both sides use 8 KB buffers, so the byte-by-byte loop below mostly touches
                // memory rather than making a call to the file or source for each byte.
                bos = new BufferedOutputStream(outputStream, 8 * 1024);
                bis = new BufferedInputStream(inputStream, 8 * 1024);
                int data;
                while ((data = bis.read()) != -1) {
                    bos.write(data);
                }
                bos.flush();
                // Commit makes the written value visible to later get calls. Until then, readers
                // do not see this edit.
                editor.commit();
                success = true;

            }
            // Flushes the cache's bookkeeping after the commit, so the new entry is recorded
            // before the method returns.
            cache.flush();
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 44) + e.getMessage());
            try {
                if (editor != null) {
                    // Aborts the open edit so a partly written value is not committed.
                    editor.abort();
                }
            } catch (Exception ex) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 180) + e.getMessage());
            }
            try {
                StreamUtils.closeQuietly(bos);
                StreamUtils.closeQuietly(bis);
            } catch (Exception ex) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 145) + ex.getMessage());
            }
            return success;
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 227) + e.getMessage());
            try {
                StreamUtils.closeQuietly(bos);
                StreamUtils.closeQuietly(bis);
            } catch (Exception ex) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 182) + ex.getMessage());
            }
            return success;
        } catch (Throwable t) {
            try {
                StreamUtils.closeQuietly(bos);
                StreamUtils.closeQuietly(bis);
            } catch (Exception ex) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 230) + ex.getMessage());
            }
            throw t;
        }
        // Normal exit. Both streams are closed here, and closing bis also closes the caller's
        // inputStream.
        try {
            StreamUtils.closeQuietly(bos);
            StreamUtils.closeQuietly(bis);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 81) + e.getMessage());
        }
        return success;
    }

    /**
     * 按采样率从图片缓存解码Bitmap
     */
    public Bitmap decodeBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Copies the field into a local, so the null check and the later use see the same
        // reference.
        DiskLruCache cache = imageCache;
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 69)
            );
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            key = hashKey(key);
            snapshot = cache.get(key);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    is = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Full pixel decode; only the sampling factor changes the output size.
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } else {
                    is = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 207) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 239) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 67) + ex.getMessage());
                }
            }
            // On an exception, bitmap is still null unless the decode had already finished, so
            // callers get null or a complete bitmap.
            return bitmap;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 83) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 103) + ex.getMessage());
                }
            }
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 225) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 108) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 获取缓存文件的对象
     */
    public File getCacheFile(String key) {

        try {
            key = hashKey(key);
            return imageCache.getFile(key, 0);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 5) + e.getMessage());
        } finally {
            DiskLruCache.closeQuietly(null);
        }
        return null;
    }

    /**
     * 获取缓存图片的大小
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 35));
            return null;
        }
        key = hashKey(key);
        int[] size = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only mode fills outWidth and outHeight from the image header and
                // allocates no bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                size = new int[]{options.outWidth, options.outHeight};
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 1) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 75) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 66) + ex.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 189) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 96) + ex.getMessage());
                }
            }
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 146) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 58) + e.getMessage());
            }
        }
        return size;
    }

    /**
     * 获取缓存文件的大小
     */
    public int getFileSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            DiskLruCache cache = imageCache;
            if (cache != null) {
                snapshot = cache.get(hashKey(key));
                if (snapshot != null) {
                    is = snapshot.getInputStream(0);
                    if (is != null) {
                        int available = is.available();
                        try {
                            // Closes the stream and the snapshot before returning, because this
                            // early return skips the shared cleanup further down.
                            StreamUtils.closeQuietly(is, snapshot);
                        } catch (Exception e) {
                            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 179) + e.getMessage());
                        }
                        return available;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecryptor.decrypt(new byte[]{}, 213) + e.getMessage());
            try {
                StreamUtils.closeQuietly(is, snapshot);
            } catch (Exception ex) {
                LogUtil.e(TAG, StringDecryptor.decrypt(new byte[]{}, 121) + ex.getMessage());
            }
            return -1;
        } catch (Throwable t) {
            try {
                StreamUtils.closeQuietly(is, snapshot);
            } catch (Exception ex) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 142) + ex.getMessage());
            }
            throw t;
        }
        try {
            StreamUtils.closeQuietly(is, snapshot);
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 31) + e.getMessage());
        }
        return -1;
    }

    /**
     * 过滤掉缓存中的key
     */
    public ArrayList<String> filterUncached(ArrayList<String> allUrls) {
        ArrayList<String> urls = null;
        if (allUrls != null && !allUrls.isEmpty()) {
            urls = new ArrayList();
            for (String url : allUrls) {
                if (!containsImage(url)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * 异步加载
     */
    public void loadInBackground(String key, int width, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(key) || imageCache == null) {
            if (callback != null) {
                callback.onBitmapLoaded(key, null);
            }
            return;
        }
        ThreadUtils.execute(new ImageLoadTask(key, width, callback));
    }

    /**
     * 异步加载
     */
    public void loadWithCallback(String key, int width, ImageLoadCallback callback) {
        // && binds tighter than ||, so the test reads (key non-empty and cache open) or callback
        // is null. With a null callback the task is always scheduled, for example for key "". The
        // else branch therefore runs only with a non-null callback.
        if (!TextUtils.isEmpty(key) && imageCache != null || callback == null){
            ThreadUtils.execute(new ImageLoadTask(key, width, callback));
        } else {
            callback.onBitmapLoaded(key, null);
        }
    }

    /**
     * 计算出合适的缩小的比例
     */
    public int getSampleSize(String key, float width, float height) {
        // If both targets are 0, no factor can be computed, so 1 is returned without touching the
        // cache.
        if (TextUtils.isEmpty(key) || width == 0 && height == 0) {
            return 1;
        }
        if (imageCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 52));
            return 1;
        }
        key = hashKey(key);
        int optionsRight = 1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so measuring costs no pixel memory.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                int wOptionsSize = width == 0 ? 1 : (int) (Math.floor(options.outWidth / width));
                int hOptionsSize = height == 0 ? 1 : (int) (Math.floor(options.outHeight / height));
                // Taking the minimum keeps both decoded sides at least as large as the target.
                optionsRight = Math.min(wOptionsSize, hOptionsSize);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 170) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 88) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 42) + ex.getMessage());
                }
            }
            return 1;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 106) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 98) + ex.getMessage());
                }
            }
            throw t;
        }
        // A factor of 1 or less, including 0 when the image is smaller than the target (200 wide
        // for a 300 target floors to 0), falls through and returns 1. So this method only returns
        // values of 1 or more.
        if (optionsRight > 1) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 97) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 129) + e.getMessage());
                }
            }
            return optionsRight;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 249) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 123) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Decodes the image entry at full size. Returns null for an empty key, an unopened cache, a
     * missing entry or a failed decode.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DiskLruCache cache = imageCache;
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 58)
            );
            return null;
        }
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        try {
            key = hashKey(key);
            snapshot = cache.get(key);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 207) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 0) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 185) + ex.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 218) + ex.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 104) + ex.getMessage());
                }
            }
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 161) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 236) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 读取缓存文件的全部字节
     */
    public byte[] readBytes(String key) {
        InputStream is = null;
        DiskLruCache.Snapshot snapshot = null;
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {
            key = hashKey(key);
            snapshot = imageCache.get(key);
            is = snapshot.getInputStream(0);
            if (is != null) {
                baos = new ByteArrayOutputStream();
                // Sizing the buffer to the entry length lets a single read usually fetch the whole
                // value. The loop still runs until end of stream in case a read returns fewer
                // bytes.
                final int bufSize = (int) snapshot.getLength(0);
                // 长度为0时也至少读1个字节，否则read永远返回0
                byte[] buf = new byte[Math.max(bufSize, 1)];
                is.mark(bufSize);
                int length;
                while ((length = is.read(buf, 0, buf.length)) != -1) {
                    baos.write(buf, 0, length);
                }
                baos.flush();
                bytes = baos.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 65) + e.getMessage());
            DiskLruCache.closeQuietly(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 143) + ex.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 129) + ex.getMessage());
                }
            }
            // Any partly filled buffer is dropped, so callers get either all the bytes or null.
            return null;
        } catch (Throwable t) {
            DiskLruCache.closeQuietly(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 120) + ex.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 240) + ex.getMessage());
                }
            }
            throw t;
        }
        DiskLruCache.closeQuietly(snapshot);
        if (baos != null) {
            try {
                baos.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 22) + e.getMessage());
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 155) + e.getMessage());
            }
        }
        return bytes;
    }
    /****************************************************************************************************
     * instance methods
     */
    public boolean saveFile(String key, InputStream inputStream) {
        try {
            key = hashKey(key);
            String cachePath = pathIndex.get(key);
            if (!TextUtils.isEmpty(cachePath)) {
                return true;
            }
            cachePath = this.cacheDir.getAbsolutePath() + File.separator + key;
            if (FileHelper.saveToFile(cachePath, inputStream)) {
                pathIndex.put(key, cachePath);
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Resolves the raw key to its file path in cacheDir. An index hit also marks that entry as
     * recently used. On a miss it checks the disk and puts an existing file back into the index.
     * Returns "" when no file exists.
     */
    public String getCachePath(String url) {
        url = hashKey(url);
        String cachePath = pathIndex.get(url);
        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }
        cachePath = this.cacheDir.getAbsolutePath() + java.io.File.separator + url;
        File imgFile = new File(cachePath);
        if (imgFile.exists()) {
            cachePath = imgFile.getAbsolutePath();
            pathIndex.put(url, cachePath);
            return cachePath;
        }
        return "";
    }

    /**
     * Presence check against the image cache; the raw key is hashed inside containsEntry.
     */
    public boolean containsImage(String key) {
        return containsEntry(imageCache, key);
    }

    /**
     * Presence check against the temp cache; buildTempPath relies on this check.
     */
    public boolean containsTemp(String key) {
        return containsEntry(tempCache, key);
    }

    /**
     * Presence check against the resource cache; buildResourcePath relies on this check.
     */
    public boolean containsResource(String key) {
        return containsEntry(resourceCache, key);
    }

    /**
     * 判断该key是否存在于缓存中
     */
    public boolean containsEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 44)
            );
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            key = hashKey(key);
            // hashKey returns "" only for an empty input, so this guard covers the case where an
            // empty hash reaches the cache.
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            snapshot = cache.get(key);
            if (snapshot != null) {
                return true;
            }
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 176)
                    + e.getMessage());
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 86) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptor.decrypt(new byte[]{}, 136) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 把key转换成摘要字符串，失败时使用hashCode
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) return "";

        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 30));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Writes two lowercase hex digits per byte. Masking with 0xFF turns a signed byte into 0..255,
     * so byte -1 becomes "ff". A single digit is zero-padded, so 10 becomes "0a". A null array
     * gives "".
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Writes into the temp cache; pass the raw key, because writeStream hashes it.
     */
    public boolean saveToTempCache(String key, InputStream inputStream) {
        return writeStream(tempCache, key, inputStream);
    }

    /**
     * Writes into the resource cache under the hashed raw key; returns false if that cache is not
     * open.
     */
    public boolean saveResource(String key, InputStream inputStream) {
        return writeStream(resourceCache, key, inputStream);
    }

    /**
     * Writes into the image cache. Readers such as getBitmap and getImageSize then find the entry
     * by the same raw key.
     */
    public boolean saveImage(String key, InputStream inputStream) {
        return writeStream(imageCache, key, inputStream);
    }
}
