/*
 * Keeps one device identifier in several stores and reads it back from whichever holds it:
 * app-private SharedPreferences files and files under the external storage root. Every store sits
 * behind a fair read/write lock whose reads give up after 50 ms, and no store lets an exception
 * escape to the caller. The singleton must be set up by init with the package name and a unique
 * key before ids are written or read. storeValue writes only to the hashed-preferences store and
 * the file store that init creates from that key, while getFirstAvailableId reads three preference
 * stores in a fixed order.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.HashUtil;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Process-wide holder of six id stores; the accessor methods are synchronized on the instance, so
 * init cannot swap stores while one of them is reading.
 */
public class DeviceIdManager {

    /**
     * 硬编码默认值（空字符串）
     */
    private static String defaultValue = "";


    /**
     * Common contract for every store: getId returns the stored id and setId stores a new one.
     */
    public interface IdSource {
        String getId();
        void setId(String v);
    }


    /**
     * Wraps readValue and writeValue in a fair ReentrantReadWriteLock, so readers and writers of
     * one store instance take turns in arrival order.
     */
    public abstract static class LockedStoreBase implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        @Override
        public final String getId() {
            try {
                // A reader waits at most 50 ms for the lock; on timeout, interruption or any
                // exception from readValue, the caller gets "" instead of blocking or failing. A
                // null from readValue is passed through unchanged.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public void setId(String v) {
            // Null or empty ids are dropped before the lock is taken, so clearing a stored id is
            // not possible through setId.
            if (TextUtils.isEmpty(v)) {
                return;
            }

            try {
                lock.writeLock().lock();
                writeValue(v);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract String readValue();
        public abstract void writeValue(String v);
    }

    /**
     * Stores the id as a string in a private SharedPreferences file; subclasses supply both the
     * file name and the key.
     */
    public static abstract class PrefsStoreBase extends LockedStoreBase {
        public abstract String getPrefsName();
        public abstract String getPrefsKey();

        private static SharedPreferences getPrefs(String pName) {
            Context context = AppContextHolder.context;
            // With no application context yet, there are no preferences, and callers treat the
            // null as "not stored".
            if (context == null) {
                return null;
            }

            SharedPreferences prefs = context.getSharedPreferences(pName, Context.MODE_PRIVATE);
            return prefs;
        }

        @Override
        public String readValue() {
            try {
                String pName = getPrefsName();
                String pKey = getPrefsKey();
                // Missing name or key yields null, while a failure during the read yields ""; both
                // count as empty to TextUtils.isEmpty in the callers.
                if (TextUtils.isEmpty(pName) ||
                        TextUtils.isEmpty(pKey)) {
                    return null;
                }

                SharedPreferences prefs = getPrefs(pName);
                if (prefs != null) {
                    return prefs.getString(pKey, "");
                }
            } catch (Exception e) {
                return "";
            }
            return null;
        }

        @Override
        public final void writeValue(String v) {
            try {
                String pName = getPrefsName();
                String pKey = getPrefsKey();

                if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(pKey)) {
                    return;
                }

                SharedPreferences prefs = getPrefs(pName);
                if (prefs != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(pKey, v);
                    // apply() commits asynchronously, so a read straight after a write on another
                    // path may still see the old value.
                    edit.apply();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Preferences file and key are decoded once, when the class is loaded, and shared by every
     * instance.
     */
    public static final class PrefsIdSource extends PrefsStoreBase {
        private static final String prefsName = TextCodec.decodeText(StringDecoder.decode(new byte[] {}, 0xEB));
        private static final String prefsKey = TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0x85));

        @Override
        public final String getPrefsName() {
            return this.prefsName;
        }

        @Override
        public final String getPrefsKey() {
            return this.prefsKey;
        }
    }

    /** 存储ID偏好 */
    public static final class PrefsFallbackSource extends PrefsStoreBase {
        @Override
        public final String getPrefsName() {
            return TextCodec.decodeText(StringDecoder.decode(new byte[] {}, 0xB3));
        }

        @Override
        public final String getPrefsKey() {
            return TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0x7F));
        }
    }

    /** 以哈希值命名的ID偏好 */
    public static final class HashedPrefsSource extends PrefsStoreBase {
        /**
         * Used as both the preferences file name and the key; stays null when there was no context
         * or hashing failed, which turns reads into null and writes into no-ops.
         */
        private String hashedId;

        public HashedPrefsSource(String uniqueKey) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }

            try {
                // 拼接一个固定的flag
                this.hashedId = HashUtil.hash(uniqueKey + StringDecoder.decode(new byte[] {}, 0x0A)
                        + context.getPackageName());
            } catch (Exception e) {

            }
        }

        @Override
        public final String getPrefsName() {
            return hashedId;
        }

        @Override
        public final String getPrefsKey() {
            return hashedId;
        }
    }

    /** 按包名存储ID偏好 */
    public static final class PackageIdSource extends PrefsStoreBase {
        private final static String suffix = TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0xF9));

        /**
         * Recomputed on every call from the current package name plus a fixed suffix, so the value
         * changes if the context is missing (null) and the store then behaves as empty.
         */
        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }

            String myPkgName = context.getPackageName();
            return HashUtil.hash(myPkgName + suffix);
        }

        @Override
        public final String getPrefsKey() {
            // File name and key are the same hashed string.
            return getPrefsName();
        }

        @Override
        public final String readValue() {
            String value = super.readValue();
            // A non-empty stored value is passed through SMSDK.xx6 with the preferences name as
            // second argument before it is returned; empty or null becomes "".
            return TextUtils.isEmpty(value) ? "" : SMSDK.xx6(value, getPrefsName());
        }
    }

    /**
     * Stores the id as plain file content at one or more paths relative to the external storage
     * root.
     */
    public abstract static class FileStoreBase extends LockedStoreBase {
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        /**
         * 获取文件列表
         */
        public abstract List<String> getFilePaths();

        @Override
        public String readValue() {

            String id = "";
            try {
                // Without the checked permission, the read stops with null before any file is
                // touched.
                if (!HashUtil.hasPermission(StringDecryptor.decrypt(new byte[] {
                        97, 65, 90, 105, 69, 72, 56, 87, 99, 108,
                        119, 115, 83, 84, 116, 87, 80, 48, 119, 47,
                        86, 106, 108, 88, 101, 83, 116, 117, 76, 50,
                        115, 48, 99, 83, 108, 57, 79, 71, 111, 107,
                        90, 83, 108, 50, 74, 88, 69, 43, 98, 67,
                        49, 113, 76, 119, 61, 61, 10,
                }, 0x09))) {
                    return null;
                }

                // Reads are switched off when the configured disabled-feature set contains the
                // decoded name; this returns "" rather than null.
                Set<String> features = VivoAntiFraud.option.getDisabledFeatures();
                if (features != null && features.contains(TextCodec.decodeText(StringDecoder.decode(
                        new byte[] {}, 0x82)))) {
                    return "";
                }

                List<String> paths = getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String extRoot = getExternalRoot();

                // Paths are tried in list order and the first existing file wins; if reading one
                // file throws, the loop moves on to the next path and id stays "".
                for (String p : paths) {
                    p = extRoot + File.separator + p;
                    File currFile = new File(p);

                    try {
                        if(currFile.exists()){
                            id = HashUtil.readFile(currFile);
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            return id;
        }

        @Override
        public final void writeValue(String v) {
            try {
                // Writes are gated by their own permission and disabled-feature checks, separate
                // from those of readValue.
                if (!HashUtil.hasPermission(StringDecoder.decode(new byte[] {}, 0xB3))) {
                    return;
                }

                Set<String> features = VivoAntiFraud.option.getDisabledFeatures();
                if (features != null && features.contains(TextCodec.decodeText(StringDecoder.decode(
                        new byte[] {}, 0x38)))) {
                    return;
                }

                List<String> paths = getFilePaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                String extRoot = getExternalRoot();

                for (String p : paths) {
                    p = extRoot + File.separator + p;
                    File currFile = new File(p);

                    try {
                        // Files that already exist are never overwritten, so a new id only reaches
                        // paths that are still empty.
                        if (currFile.exists()) {
                            continue;
                        }

                        File pFolder = currFile.getParentFile();
                        if (!pFolder.exists()) {
                            pFolder.mkdirs();
                        }

                        // Content goes to a sibling temporary file first and is then renamed onto
                        // the target path, so a reader does not meet a partly written target file.
                        String tempFileName = currFile.getPath() + StringDecoder.decode(new byte[] {}, 0xC0);
                        File tempFile = new File(tempFileName);
                        // An empty value throws inside the per-path try, which skips the path;
                        // setId has already filtered empty ids, so this only matters for direct
                        // writeValue calls.
                        if (TextCodec.isNullOrEmpty(v)) {
                            throw new IOException(StringDecryptor.decrypt(new byte[] {
                                    114, 115, 101, 114, 122, 117, 54, 66, 56, 57,
                                    79, 120, 121, 76, 122, 90, 113, 111, 114, 118,
                                    103, 118, 75, 71, 47, 119, 61, 61, 10,
                            }, 0xC8));
                        }
                        FileWriter fWriter = null;
                        try {
                            fWriter = new FileWriter(tempFile);
                            fWriter.write(v);
                        } finally {
                            if (fWriter != null) {
                                fWriter.close();
                            }
                        }
                        tempFile.renameTo(currFile); // rename
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /** external of every app */
    public static final class MultiPathSource extends FileStoreBase {
        /**
         * Builds one relative path per directory entry, each ending in the same file name made
         * from the prefix and the package name.
         */
        private static final String prefix = TextCodec.decodeText(StringDecoder.decode(new byte[] {}, 0xD5));
        private static final String[] dirNames = {
                "",
                TextCodec.decodeText(StringDecoder.decode(new byte[] {}, 0xF5)),
                TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0xDD)),
                TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0xB2)),
                TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0xB6)),
        };
        private String fileName;
        private List<String> filePaths;

        public MultiPathSource(String pkgName) {
            this.fileName = prefix + pkgName;
            this.filePaths = new ArrayList<String>();

            // The loop bound of 5 matches the five entries of dirNames; changing the array means
            // changing this bound too.
            for (int i = 0; i < 5; i++) {
                filePaths.add(dirNames[i] + File.separator + fileName);
            }
        }

        @Override
        public List<String> getFilePaths() {
            return this.filePaths;
        }

        @Override
        public final String readValue() {
            String value = super.readValue();
            // As in PackageIdSource, a non-empty value goes through SMSDK.xx6, here with the file
            // name as second argument.
            return TextUtils.isEmpty(value) ? "" : SMSDK.xx6(value, fileName);
        }
    }

    public static final class SinglePathSource extends FileStoreBase {
        /**
         * A single decoded relative path, read and written without further transformation.
         */
        private final static String fileName = TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0xAF));

        private List<String> paths = new ArrayList<>();

        public SinglePathSource() {
            paths.add(fileName);
        }

        @Override
        public final List<String> getFilePaths() {
            return paths;
        }
    }

    public static final class WritableFileSource extends FileStoreBase {
        /**
         * The file name is the decoded prefix followed by the package name, placed under each
         * entry of dirNames.
         */
        private static final String prefix = TextCodec.decodeText(StringDecryptor.decrypt(new byte[] {}, 0xD0));
        private static final String[] dirNames = {};
        private String baseDir;
        private List<String> filePaths;

        public WritableFileSource(String dir, String pkgName) {
            this.baseDir = dir;
            String writeFile = prefix + pkgName;
            this.filePaths = new ArrayList<String>();

            for (int i = 0; i < dirNames.length; i++) {
                filePaths.add(dirNames[i] + File.separator + writeFile);
            }
        }

        @Override
        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        @Override
        public final void setId(String v) {
            try {
                // The stored text is baseDir, a decoded separator and the id, turned into bytes
                // with the platform default charset and encoded by HashUtil.encode; getId returns
                // that stored text as is.
                byte[] encodingContent = (this.baseDir + StringDecoder.decode(new byte[] {}, 0x10) + v).getBytes();
                // An IOException from encoding drops the write silently.
                super.setId(HashUtil.encode(encodingContent));
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns the first non-empty id in list order, skipping stores that throw anything, including
     * Errors; "" when none has one.
     */
    private static String firstNonEmpty(List<IdSource> idSources) {
        for (IdSource ids : idSources) {
            try {
                String currId = ids.getId();
                if (!TextUtils.isEmpty(currId)) {
                    return currId;
                }
            } catch (Throwable th) {
            }
        }
        return "";
    }

    /**
     * Only the hashed-preferences and writable-file stores receive new ids; the other four are
     * read-only from this class. The null checks make a call before init a no-op.
     */
    public final void storeValue(String data) {
        if (hashedSource != null) {
            hashedSource.setId(data);
        }
        if (writableSource != null) {
            writableSource.setId(data);
        }
    }

    /**
     * Unlike the other accessors, this one does not check for null and is not synchronized, so
     * calling it before init throws a NullPointerException. The available id is taken from
     * getFirstAvailableId, so it repeats one of the three preference reads.
     */
    public final void fillDeviceIds(DeviceIdInfo tdi) {
        tdi.setHashedId(hashedSource.getId());
        tdi.setFileId(writableSource.getId());
        tdi.setPrefsId(prefsSource.getId());
        tdi.setSinglePathId(singlePathSource.getId());
        tdi.setPackageId(packageSource.getId());
        tdi.setMultiPathId(multiPathSource.getId());
        tdi.setAvailableId(getFirstAvailableId());
    }

    /** external of every app */
    private IdSource multiPathSource;

    private IdSource singlePathSource;

    /** unique id of the current app */
    private IdSource packageSource;

    private IdSource prefsSource;

    private IdSource hashedSource;

    private IdSource writableSource;

    /**
     * Created lazily by getInstance; the private constructor stops other code from making
     * instances.
     */
    private static DeviceIdManager instance;

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each creating an instance.
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces all six stores with new ones built from the given arguments. If a
     * constructor throws, the stores assigned before it keep their new values and the rest keep
     * their old ones.
     */
    public final synchronized void init(String pkgName, String uniqueKey) {
        try {
            this.hashedSource = new HashedPrefsSource(uniqueKey);
            // The unique key becomes the base directory text that WritableFileSource mixes into
            // every value it stores.
            this.writableSource = new WritableFileSource(uniqueKey, pkgName);

            this.prefsSource = new PrefsFallbackSource();
            this.singlePathSource = new SinglePathSource();
            this.packageSource = new PackageIdSource();

            this.multiPathSource = new MultiPathSource(pkgName);

        } catch (Exception e) {
        }
    }

    /**
     * Returns "" before init; afterwards the value can also be null when the file read stops
     * early.
     */
    public final synchronized String getFileId() {
        String fileId = "";
        if (writableSource != null) {
            fileId = writableSource.getId();
        }
        return fileId;
    }

    // 返回可用deviceId
    public final synchronized String getFirstAvailableId() {
        // Order of preference is hashed preferences, then package-named preferences, then the
        // fallback preferences; the file-based stores are never consulted here. For example, with
        // an empty hashed store and "abc" in the package store, "abc" is returned without reading
        // the fallback.
        List<IdSource> idSources = new ArrayList<>();
        if (this.hashedSource != null) {
            idSources.add(this.hashedSource);
        }

        if (this.packageSource != null) {
            idSources.add(this.packageSource);
        }

        if (this.prefsSource != null) {
            idSources.add(this.prefsSource);
        }

        for (IdSource src : idSources) {
            String id = src.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    /**
     * Returns "" before init; otherwise whatever the hashed-preferences store gives, which can be
     * null when that store has no name.
     */
    public final synchronized String getHashedId() {
        String id = "";
        if (hashedSource != null) {
            id = hashedSource.getId();
        }

        return id;
    }

}
