/*
 * Resolves string configuration values per package by asking two sources in turn:
 * SharedPreferences, into which a checksummed JSON file from a directory is imported once, and a
 * JSON file read straight from disk. The singleton must be given a Context through init before
 * lookups, or getValueForPackage returns the caller's default. The source list for each package is
 * built on first use and kept in a map, and each source caches its data after first use, so later
 * edits to the files or preferences are not seen by an existing source. Both sources parse the
 * same JSON layout with parseMap.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String UNSET_VALUE = null;

    private static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 62);

    private static final String sharedPrefsName = StringDecryptor.decrypt2(new byte[]{}, 9);

    private static final String configDirName = StringDecoder.decrypt2(new byte[]{}, 135);

    private static final String configFileSuffix = StringDecryptor.decrypt2(new byte[]{}, 230);

    private static final String prefsKeyPrefix = StringDecoder.decrypt2(new byte[]{}, 169);

    private static final String checksumFormat = StringDecryptor.decrypt2(new byte[]{}, 191);

    private static final String fileSuffixKey = StringDecryptor.decrypt2(new byte[]{}, 53);

    private static final String checksumKey = StringDecoder.decrypt2(new byte[]{}, 71);

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ConfigManager instance;

    private Context context;

    /**
     * Package name to its ordered source list; null until the first lookup, and only touched
     * inside the synchronized getValueForPackage.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from each constructing one.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context rather than the one passed in, so a short-lived component is
     * not held; a null argument leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decrypt2(new byte[]{}, 170));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Delegates to getValueForPackage with a fixed package name taken from a constant.
     */
    public String getValue(String key, String defaultValue) {
        return getValueForPackage(key, defaultValue, StringDecryptor
                .decrypt2(new byte[]{}, 215));
    }

    /**
     * Synchronized so that creating the map and lists, and the lazy loading inside each source,
     * run under one lock. The default is returned when there is no context, the key is empty, or
     * no source yields a non-empty value.
     */
    public synchronized String getValueForPackage(String key, String defaultValue, String packageName) {
        if (this.context == null) {
            Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 10));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 54));
            return defaultValue;
        }
        // A null package falls back to the application's own package name.
        if (packageName == null)
            packageName = this.context.getPackageName();
        if (this.sourcesByPackage == null)
            this.sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        Log.d(TAG, StringDecryptor.decrypt2(new byte[]{}, 33) + this.sourcesByPackage
                .size());
        // The first request for a package builds its list with PrefsSource ahead of FileSource, so
        // imported preferences win over the file; the same list is reused afterwards.
        List list = this.sourcesByPackage.get(packageName);
        if (list == null) {
            list = new ArrayList();
            list.add(new PrefsSource(packageName));
            list.add(new FileSource(packageName));
            this.sourcesByPackage.put(packageName, list);
        }
        String value = findValue(key, list);
        // findValue reports "not found" as "", so an empty stored value and a missing key both
        // give the default.
        if (TextUtils.isEmpty(value) || "".equals(value))
            value = defaultValue;
        return value;
    }

    /**
     * Walks the sources in list order, skipping any that are not ready, and stops at the first
     * non-empty result. For example, if preferences lack "k" but the file maps "k" to "v", the
     * result is "v". isReady must run before lookup because PrefsSource performs its import there.
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource configSource : sources) {
            if (!configSource.isReady())
                continue;
            value = configSource.lookup(key);
            if (!TextUtils.isEmpty(value))
                break;
        }
        if (TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    /**
     * Decodes the bytes with a named charset, trims them and returns null if the root lacks the
     * array field. Items with an empty key or value are dropped, a repeated key keeps the later
     * item, and an item missing either field makes getString throw, which aborts the whole parse.
     */
    private Map<String, String> parseMap(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject root = new JSONObject((new String(data, StringDecoder
                .decrypt2(new byte[]{}, 82))).trim());
        if (!root.has(StringDecoder.decrypt2(new byte[]{}, 160)))
            return null;
        JSONArray items = root.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 70));
        HashMap<String, String> map = new HashMap<String, String>();
        for (int index = 0; index < items.length(); index++) {
            JSONObject item = items.getJSONObject(index);
            String itemKey = item.getString(StringDecoder.decrypt2(new byte[]{}, 233));
            String itemValue = item.getString(StringDecoder.decrypt2(new byte[]{}, 200));
            if (!TextUtils.isEmpty(itemKey) && !TextUtils.isEmpty(itemValue))
                map.put(itemKey, itemValue);
        }
        return map;
    }

    /**
     * Reads the whole file in 1 KB chunks; any exception, such as a missing file, gives null,
     * which callers treat as a failed read.
     */
    private byte[] readFileBytes(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            while (true) {
                int count = fileInputStream.read(buffer);
                if (count == -1)
                    break;
                byteArrayOutputStream.write(buffer, 0, count);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception exception) {
            Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 180), exception);
            return null;
        } finally {
            if (fileInputStream != null)
                try {
                    fileInputStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            if (byteArrayOutputStream != null)
                try {
                    byteArrayOutputStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
        }
    }

    /**
     * Callers check isReady before lookup; lookup returns "" for an absent key.
     */
    public interface ConfigSource {
        boolean isReady();

        String lookup(String key);
    }

    /**
     * Inner, non-static classes, so each source reaches the outer instance's context,
     * readFileBytes and parseMap.
     */
    public abstract class PackageSource implements ConfigSource {
        public String packageName;

        public PackageSource(String packageName) { this.packageName = packageName; }
    }

    public class FileSource extends PackageSource implements ConfigSource {
        /**
         * Stays null until the first loadFile; it then becomes a map even if reading or parsing
         * fails, so a failed load is not retried.
         */
        private Map<String, String> entries;

        public FileSource(String packageName) { super(packageName); }

        private void loadFile() {
            if (this.entries == null) {
                this.entries = new HashMap<String, String>();
                // The path is a constant prefix followed directly by the package name.
                File file = new File(StringDecryptor.decrypt2(new byte[]{}, 158) + this.packageName);
                byte[] data = ConfigManager.this.readFileBytes(file);
                if (data == null) {
                    Log.e(ConfigManager.TAG, StringDecoder.decrypt2(new byte[]{}, 80));
                    return;
                }
                try {
                    Map map = ConfigManager.this.parseMap(data);
                    if (map != null)
                        this.entries.putAll(map);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        @Override
        public boolean isReady() {
            // True once loaded, or while the file exists. After a failed load the map is empty, so
            // the source stays ready but every lookup returns "".
            return (this.entries != null || (new File(StringDecryptor.decrypt2(new byte[]{}, 229) + this.packageName)).exists());
        }

        @Override
        public String lookup(String key) {
            loadFile();
            String value = this.entries.get(key);
            return (TextUtils.isEmpty(value) ? "" : value);
        }
    }

    public class PrefsSource extends PackageSource implements ConfigSource {
        private boolean imported = false;
        private Map<String, ?> cache;

        public PrefsSource(String packageName) { super(packageName); }

        /**
         * The flag is set before any work, so the import is attempted at most once per source,
         * even when it returns early or throws.
         */
        private void importFromFile() {
            if (!this.imported) {
                this.imported = true;
                File dir = new File(StringDecryptor.decrypt2(new byte[]{}, 127));
                File configFile = null;
                if (dir.exists()) {
                    // Keeps files whose path ends with the package name; with several matches, the
                    // first in listFiles order is used, and that order is not defined.
                    File[] files = dir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file == null)
                                return false;
                            String path = file.getPath();
                            return (!TextUtils.isEmpty(path) && path.endsWith(ConfigManager.PrefsSource.this.packageName));
                        }
                    });
                    configFile = (files == null || files.length <= 0) ? null : files[0];
                }
                if (configFile == null || !configFile.exists())
                    return;
                String fileName = configFile.getName();
                int index = fileName.lastIndexOf(this.packageName);
                // A name such as "<checksum>com.example" gives the index where the package name
                // starts, and the text before it is the checksum; a bare "com.example" gives 0 and
                // nothing is imported.
                if (index <= 0)
                    return;
                try {
                    SharedPreferences sharedPreferences = ConfigManager.this.context.getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 41), 0);
                    // The part of the file name before the package name is the CRC32 of the file's contents.
                    String checksum = fileName.substring(0, index);
                    // A stored checksum equal to the one in the name means this file was already
                    // imported, so the read is skipped.
                    if (sharedPreferences.getString(StringDecoder.decrypt2(new byte[]{}, 171) + this.packageName, "").equals(checksum)) {
                        Log.i(ConfigManager.TAG, StringDecoder.decrypt2(new byte[]{}, 29));
                        return;
                    }
                    byte[] data = ConfigManager.this.readFileBytes(configFile);
                    if (data == null) {
                        Log.e(ConfigManager.TAG, StringDecoder.decrypt2(new byte[]{}, 208));
                        return;
                    }
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    // Recomputes the CRC32 of the bytes in the same string format; a mismatch
                    // means the content does not match its name, and nothing is written.
                    String actualChecksum = String.format(StringDecoder.decrypt2(new byte[]{}, 52), new Object[] { Long.valueOf(crc.getValue()) });
                    if (!checksum.equals(actualChecksum)) {
                        Log.e(ConfigManager.TAG, StringDecoder.decrypt2(new byte[]{}, 113));
                        return;
                    }
                    Map map = ConfigManager.this.parseMap(data);
                    // The checksum is written in the same commit as the entries, so an empty,
                    // failed or rejected import leaves the file unmarked and a later process tries
                    // it again.
                    if (map != null && map.size() > 0) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(StringDecoder.decrypt2(new byte[]{}, 240) + this.packageName, actualChecksum);
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
                            editor.putString((String)entry.getKey(), (String)entry.getValue());
                        if (!editor.commit()) {
                            Log.e(ConfigManager.TAG, StringDecoder.decrypt2(new byte[]{}, 217));
                            return;
                        }
                    }
                } catch (Exception exception) {
                    Log.e(ConfigManager.TAG, StringDecryptor.decrypt2(new byte[]{}, 74), exception);
                    return;
                }
            }
        }

        @Override
        public boolean isReady() {
            // Runs the import as a side effect and always reports ready.
            importFromFile();
            return true;
        }

        @Override
        public String lookup(String key) {
            SharedPreferences sharedPreferences = ConfigManager.this.context.getSharedPreferences(StringDecoder.decrypt2(new byte[]{}, 190), 0);
            // The snapshot is taken at the first lookup, after isReady has run the import, so it
            // includes imported entries but misses later changes. Non-string values give "".
            if (this.cache == null)
                this.cache = sharedPreferences.getAll();
            Object value = this.cache.get(key);
            if (value == null)
                return "";
            if (value instanceof String)
                return (String)value;
            return "";
        }
    }
}
