/*
 * Keeps a size- and age-limited index of downloaded files, keyed by a key derived from each URL,
 * with every change appended as a record to an index file in the app cache directory. The index is
 * filled in memory by init, which replays that file, creates the cache folder and evicts stale
 * entries. cacheFile then moves a finished download from its cache path to its final path and
 * appends a new record. The entries map, its running totalSize and the index file are shared
 * state, and only init and cacheFile hold the shared lock.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.KeyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * download cache
 */
public class CacheManager {
    
    /**
     * Shared monitor taken by init and cacheFile so that loading, eviction and insertion do not
     * interleave; isFileCached and the setters read or write fields without it.
     */
    private static final byte[] lock = new byte[]{};
    /**
     * Created eagerly at class load, so getInstance needs no synchronisation and always returns
     * the same object.
     */
    private static CacheManager instance = new CacheManager();
    // 3000 KB
    private long maxSize = 3000 * 1024;
    // 3 天
    private long maxAge = 3 * 24 * 60 * 60 * 1000;
    /**
     * Holds a sum that evictEntries rebuilds on every call, so its value between calls has no
     * meaning.
     */
    private long totalSize;
    /**
     * Uses default insertion order, which eviction relies on: entries inserted earliest are
     * removed first, and re-putting an existing key does not move it.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap();

    private CacheManager() {
        Collections.synchronizedMap(this.entries);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Moves the file at getCachePath to getFilePath for the same URL; it returns false when the
     * source is missing, when the rename fails or when either step throws.
     */
    private boolean renameCacheFile(Context context, String url) {
        try {
            File cacheFile = new File(this.getCachePath(context, url));
            File file = new File(this.getFilePath(context, url));
            if (cacheFile.exists()) {
                return cacheFile.renameTo(file);
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Delegates the size check to DownloadUtils and deletes the downloaded file for this URL
     * whenever that check fails.
     */
    public boolean isFileValid(Context context, String url, long fileSize) {
        boolean valid = DownloadUtils.isSizeValid(context, url, fileSize);
        if (!valid) {
            DownloadUtils.deleteFile(url);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false at once for a null context, an empty URL or a size of zero or less, and also
     * whenever the rename fails.
     */
    public boolean cacheFile(Context context, String url, long fileSize) {
        if (context != null && !TextUtils.isEmpty(url) && fileSize > 0L) {
            // 根据 url 生成的文件名称
            String newName = DownloadUtils.encodeName(url);
            String key = KeyUtils.getKey(url);
            CacheEntry entry = this.createEntry(newName, key, fileSize);
            // Eviction runs first, so an entry that has expired is dropped before the lookup below
            // and the URL is treated as new.
            synchronized(lock) {
                this.evictEntries(context);
                CacheEntry indexEntry = this.entries.get(key);
                // A size within the 10-byte tolerance keeps the existing file and only re-puts a
                // fresh entry; otherwise the old file is deleted and its record is rewritten
                // before the new file is moved into place.
                if (indexEntry != null) {
                    // 文件大小不一致时，删除原来的文件并记录
                    if (!this.isSizeMatch(indexEntry.size, fileSize)) {
                        indexEntry.state = StringDecoder.decode(new byte[]{}, 9);
                        indexEntry.timestamp = System.currentTimeMillis();
                        this.deleteFile(context, newName);
                        this.saveEntry(context, indexEntry);
                        // The old index entry's record is already written at this point, so a
                        // failed rename still leaves that record in the index file.
                        boolean renameSuccess = this.renameCacheFile(context, url);
                        if (!renameSuccess) {
                            return false;
                        }

                        this.putEntry(entry, StringDecoder.decode(new byte[]{}, 199), key, context);
                    } else {
                        this.putEntry(entry, StringDecryptor.decrypt2(new byte[]{}, 162), key, context);
                    }
                } else {
                    // For a key not yet indexed, the entry is added only when the downloaded file
                    // was actually moved.
                    boolean renameSuccess = this.renameCacheFile(context, url);
                    if (!renameSuccess) {
                        return false;
                    }

                    this.putEntry(entry, StringDecryptor.decrypt2(new byte[]{}, 224), key, context);
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Sets the download concurrency to 10 on every call, which overrides an earlier
     * setConcurrentDownloads value. Loading runs before eviction so that age and size limits apply
     * to the entries read from disk.
     */
    public void init(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized(lock) {
            // 先从文件中读取缓存
            this.loadIndex(context, this.entries);
            // 创建存放缓存的文件夹
            this.createCacheDir(context);
            // 清除过期的缓存文件
            this.evictEntries(context);
        }
    }

    /**
     * Updates memory and disk together: the entry is stored under the key and one record with the
     * given state is appended to the index.
     */
    private void putEntry(CacheEntry entry, String state, String key, Context context) {
        entry.state = state;
        this.entries.put(key, entry);
        this.saveEntry(context, entry);
    }

    /**
     * Takes minutes; zero or a negative value gives one minute, and 5 gives 5 × 60,000 = 300,000
     * ms.
     */
    public void setMaxAge(int mins) {
        if (mins <= 0) {
            // 一分钟
            this.maxAge = 60 * 1000;
        } else {
            this.maxAge = 60 * 1000 * (long)mins;
        }
    }

    /**
     * Builds the final location of a download from the encoded URL name, or returns an empty
     * string for a null context or empty URL.
     */
    private String getFilePath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String encodedName = DownloadUtils.encodeName(url);
            String filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 250) + encodedName;
            // Below API 24 the path moves to external storage; if that lookup throws, the internal
            // cache path built above is kept.
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt2(new byte[]{}, 203) + StringDecoder.decode(new byte[]{}, 22) + encodedName;
                } catch (Exception e) {
                }
            }

            return filePath;
        } else {
            return "";
        }
    }

    /**
     * Runs in two passes. The first drops expired entries and totals the size of the rest. The
     * second, only when that total exceeds maxSize, drops the oldest inserted entries until the
     * total fits or one entry remains.
     */
    private void evictEntries(Context context) {
        if (this.entries != null && this.entries.size() != 0) {
            // 每次重新统计未过期缓存的总大小
            this.totalSize = 0L;
            Iterator<String> keyIterator = this.entries.keySet().iterator();

            String key;
            while(keyIterator.hasNext()) {
                key = keyIterator.next();

                CacheEntry entry = this.entries.get(key);
                if (entry != null) {
                    long age = System.currentTimeMillis() - entry.timestamp;
                    // An expired entry whose file cannot be deleted stays in the map but is left
                    // out of totalSize.
                    if (age > this.maxAge) {
                        boolean success = this.deleteFile(context, entry.encodedName);
                        if (success) {
                            entry.state = StringDecryptor.decrypt2(new byte[]{}, 40);
                            entry.timestamp = System.currentTimeMillis();
                            this.saveEntry(context, entry);
                            keyIterator.remove();
                        }
                    } else {
                        // Example with the 3000 KB default (3,072,000 bytes): two live
                        // 2,000,000-byte entries give 4,000,000, so the second pass runs and
                        // removes the first entry.
                        this.totalSize += entry.size;
                    }
                }
            }

            int mapCapacity = this.entries.size();
            // A single remaining entry is never evicted for size, however large it is.
            if (this.totalSize <= this.maxSize || mapCapacity <= 1) {
                this.totalSize = 0L;
                return;
            }

            Iterator<Map.Entry<String, CacheEntry>> entryIterator = this.entries.entrySet().iterator();

            // 超出大小限制时，按插入顺序删除缓存，直到不再超出或只剩一个
            evictLoop:
            do {
                Map.Entry<String, CacheEntry> mapEntry;
                CacheEntry value;
                // Skips map slots that hold null values; the labelled break ends eviction once the
                // iterator runs out.
                do {
                    if (!entryIterator.hasNext()) {
                        break evictLoop;
                    }

                    mapEntry = entryIterator.next();

                    value = mapEntry.getValue();
                } while(value == null);

                // An entry whose file cannot be deleted is skipped and stays in the map, and its
                // size is still counted.
                if (this.deleteFile(context, value.encodedName)) {
                    entryIterator.remove();
                    --mapCapacity;
                    value.timestamp = System.currentTimeMillis();
                    value.state = StringDecryptor.decrypt2(new byte[]{}, 17);
                    this.saveEntry(context, value);
                    this.totalSize -= value.size;
                    if (this.totalSize <= this.maxSize || mapCapacity == 1) {
                        break;
                    }
                }
            } while(true);
        }

    }

    /**
     * Reads the map without the lock. A size within 10 bytes of the expected one is not enough on
     * its own; DownloadUtils must also report the file complete.
     */
    public boolean isFileCached(Context context, String url, long fileSize) {
        String key = KeyUtils.getKey(url);
        CacheEntry entry = this.entries.get(key);
        if (entry != null && this.isSizeMatch(entry.size, fileSize)) {
            return DownloadUtils.isFileComplete(context, url, fileSize);
        } else {
            return false;
        }
    }

    private boolean deleteFile(Context context, String encodedName) {
        File file = new File(DownloadUtils.getDownloadFilePath(context, encodedName));

        try {
            // Counts a file that is already absent as deleted, so eviction can still drop index
            // entries whose files are gone.
            return file.delete() || !file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when the index file exists or was created just now, and false for a null
     * context or a failed creation.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        } else {
            String indexPath = this.getIndexPath(context);
            File indexFile = new File(indexPath);
            if (indexFile.exists()) {
                return true;
            } else {
                try {
                    return indexFile.createNewFile();
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }

    /**
     * Takes KB; a negative value gives 1024 bytes, zero gives 0 bytes, and 2048 gives 2,097,152
     * bytes.
     */
    public void setMaxSize(int maxSizeInKb) {
        if (maxSizeInKb < 0) {
            this.maxSize = 1024L;
        } else {
            this.maxSize = 1024L * (long)maxSizeInKb;
        }
    }

    /**
     * Stamps the entry with the current time; the state is left unset until putEntry assigns one.
     */
    private CacheEntry createEntry(String encodedName, String key, long fileSize) {
        CacheEntry entry = new CacheEntry();
        entry.encodedName = encodedName;
        entry.key = key;
        entry.size = fileSize;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * Returns the result of mkdirs, which is false when the folder already exists as well as on
     * failure.
     */
    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        } else {
            boolean mkdirResult = false;
            String dirPath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 129);
            // Below API 24 the folder is placed in external storage; if that lookup throws, the
            // path is cleared and no folder is made.
            if (Build.VERSION.SDK_INT < 24) {
                try {
                    dirPath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt2(new byte[]{}, 12) + StringDecoder.decode(new byte[]{}, 34);
                } catch (Exception e) {
                    dirPath = "";
                }
            }

            if (!TextUtils.isEmpty(dirPath)) {
                File dir = new File(dirPath);

                try {
                    mkdirResult = dir.mkdirs();
                } catch (Exception e) {
                }
            }

            return mkdirResult;
        }
    }

    /**
     * Clamps to the range 1 to 50, so 0 becomes 1 and 80 becomes 50.
     */
    public void setConcurrentDownloads(int nums) {
        if (nums < 1) {
            nums = 1;
        }

        if (nums > 50) {
            nums = 50;
        }

        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(nums);
    }

    /**
     * Returns the temporary download location, which is always inside the internal cache
     * directory, unlike getFilePath.
     */
    private String getCachePath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String encodedName = DownloadUtils.encodeName(url);
            String filePath = context.getCacheDir() + StringDecryptor.decrypt2(new byte[]{}, 34) + encodedName;
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * Requires a non-null context; callers check for null before calling.
     */
    private String getIndexPath(@NonNull Context context) {
        String indexPath = context.getCacheDir() + StringDecryptor.decrypt2(new byte[]{}, 128) + StringDecoder.decode(new byte[]{}, 75);
        return indexPath;
    }

    /**
     * Each call appends one line holding state, encoded name, key, size and timestamp, so one
     * entry can leave several records in the file over time.
     */
    private void saveEntry(Context context, CacheEntry entry) {
        if (context != null && entry != null) {
            File indexFile = new File(this.getIndexPath(context));
            // Nothing is written when the index file cannot be made, and write errors are ignored,
            // so memory and disk can disagree.
            if (this.ensureIndexFile(context)) {
                String state = entry.state;
                String encodedName = entry.encodedName;
                String key = entry.key;
                long size = entry.size;
                long timestamp = entry.timestamp;
                String data = state + StringDecoder.decode(new byte[]{}, 130) + encodedName + StringDecoder.decode(new byte[]{}, 60) + key + StringDecryptor.decrypt2(new byte[]{}, 70) + size + StringDecryptor.decrypt2(new byte[]{}, 140) + timestamp;
                FileWriter writer = null;

                try {
                    writer = new FileWriter(indexFile, true);
                    // 在末尾添加缓存记录
                    writer.write(data + StringDecryptor.decrypt2(new byte[]{}, 255));
                } catch (Exception e) {
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (Exception e) {
                    }

                }

            }
        }
    }

    /**
     * Replays the index file in order, so the last record read for a key decides whether that key
     * stays in the map.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> map) {
        if (context != null && map != null) {
            File indexFile = new File(this.getIndexPath(context));
            // A missing index file is created empty, leaving the map as it was.
            if (!indexFile.exists()) {
                this.ensureIndexFile(context);
            } else {
                FileReader reader = null;

                try {
                    reader = new FileReader(indexFile);
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    String line;
                    boolean needToReset = false;
                    int lineIndex = 0;
                    while(true) {
                        line = bufferedReader.readLine();
                        // readLine returns null at end of file, and an empty line also stops the
                        // read, so records after an empty line are not loaded.
                        if (TextUtils.isEmpty(line)) {
                            // 记录超过 500 行时重建索引文件
                            if (lineIndex > 500 && map.size() > 0 && indexFile.delete() && this.ensureIndexFile(context)) {
                                needToReset = true;
                            }
                            break;
                        }
                        // 从缓存文件中加载缓存
                        ++lineIndex;
                        CacheEntry entry = this.parseEntry(line);
                        // Records with any empty text field or a size or timestamp of zero or less
                        // are skipped.
                        if (this.isValidEntry(entry)) {
                            String state = StringDecryptor.decrypt2(new byte[]{}, 72);
                            // Two particular state values remove the key, and any other state
                            // stores the entry; a removed key that is later re-put moves to the
                            // end of insertion order.
                            if (state.equals(entry.state)) {
                                map.remove(entry.key);
                            } else if (StringDecryptor.decrypt2(new byte[]{}, 188).equals(entry.state)) {
                                map.remove(entry.key);
                            } else {
                                map.put(entry.key, entry);
                            }
                        }
                    }

                    // Writes one record per surviving entry into the recreated file, shrinking it
                    // to a single line per key.
                    if (needToReset) {
                        Iterator<String> keyIterator = map.keySet().iterator();

                        while(keyIterator.hasNext()) {
                            String key = keyIterator.next();
                            CacheEntry oldEntry = map.get(key);
                            if (oldEntry != null) {
                                oldEntry.state = StringDecryptor.decrypt2(new byte[]{}, 189);
                                this.saveEntry(context, oldEntry);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception e) {
                    }

                }

            }
        }
    }

    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(entry.state) && !TextUtils.isEmpty(entry.encodedName) && !TextUtils.isEmpty(entry.key) && entry.size > 0L && entry.timestamp > 0L;
        }
    }

    /**
     * Maps split fields to members by position (state, encoded name, key, size, timestamp) and
     * ignores any extra fields.
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry entry = null;
        String[] infos = line.split(StringDecryptor.decrypt2(new byte[]{}, 90));
        if (infos != null) {
            entry = new CacheEntry();

            for(int i = 0; i < infos.length; ++i) {
                String info = infos[i];
                if (!TextUtils.isEmpty(info)) {
                    switch(i) {
                        case 0:
                            entry.state = info;
                            break;
                        case 1:
                            entry.encodedName = info;
                            break;
                        case 2:
                            entry.key = info;
                            break;
                        case 3:
                            // A number that fails to parse leaves the field at zero, which
                            // isValidEntry then rejects.
                            try {
                                entry.size = Long.parseLong(info);
                            } catch (Exception ignored) {

                            }
                            break;
                        case 4:
                            try {
                                entry.timestamp = Long.parseLong(info);
                            } catch (Exception ignored) {

                            }
                            break;
                    }
                }
            }
        }

        return entry;
    }

    // 大小相差不足 10 字节视为一致
    private boolean isSizeMatch(long localSize, long fileSize) {
        long minSize = fileSize - 10L;
        long maxSize = fileSize + 10L;
        // Both bounds are exclusive: for fileSize 1000, sizes 991 through 1009 match and 990 or
        // 1010 do not.
        return localSize > minSize && localSize < maxSize;
    }
}
