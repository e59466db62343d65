/*
 * Keeps a process-wide cache of AdRecord rows in SQLite through AdDatabaseHelper. init must run
 * first: it builds the helper and a HandlerThread whose Handler runs insertPage, updatePage and
 * deletePage one at a time off the caller's thread, while loadAllPages reads synchronously on the
 * caller's thread. Each access brackets its work with openDatabase and closeDatabase, which share
 * a reference count, so one writable SQLiteDatabase stays open while any task uses it and is
 * closed when the last user releases it. The row id returned by insert is kept in the record
 * through setExpiry and later selects that row for update and delete.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class CacheDatabase {
    private AdDatabaseHelper helper;
    /**
     * Shared writable handle, set when refCount goes from 0 to 1 and cleared when it falls back to
     * 0; guarded by the synchronized open and close methods.
     */
    private SQLiteDatabase database;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Number of current users of database; openDatabase and closeDatabase must be called in pairs
     * or the handle is never closed, or is closed while still in use.
     */
    private AtomicInteger refCount = new AtomicInteger();
    private static volatile CacheDatabase instance = null;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock ensures only one instance is created even if several threads see
     * null at once.
     */
    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }

        return instance;
    }

    /**
     * Takes the application context so the helper does not hold on to an Activity. Until this
     * runs, handler is null and the three write methods drop their records silently.
     */
    public synchronized void init(Context context) {
        helper = new AdDatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 15));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns at once; the insert runs later on the handler thread, so callers cannot rely on the
     * row existing when this returns.
     */
    public void insertPage(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                LogUtil.d(StringDecryptor.decrypt(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 185) + System.currentTimeMillis());

                // A null record is checked inside the task, so it still passes through the queue
                // and then does nothing.
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.d(StringDecryptor.decrypt(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 50) + record.getContent() + StringDecoder.decode(new byte[]{}, 241) + record.getSignature() + StringDecryptor.decrypt(new byte[]{}, 195) + record.getPackageName());
                    SQLiteDatabase database = acquireDatabase(CacheDatabase.this);
                    long id = database.insert(StringDecoder.decode(new byte[]{}, 138), null, buildValues(CacheDatabase.this, record));
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure; that id is
                    // what updatePage and deletePage later match on through getExpiry.
                    record.setExpiry(id);
                    LogUtil.d(StringDecryptor.decrypt(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 219) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 60) + e);
                } finally {
                    // Release runs even after an exception so the reference taken by
                    // acquireDatabase is always given back; if helper is null neither side touches
                    // refCount, so the count stays balanced.
                    releaseDatabase(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Only the level value is written; every other column keeps its stored value.
     */
    public void updatePage(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 178), StringDecryptor.decrypt(new byte[]{}, 178) + record.getContent() + StringDecoder.decode(new byte[]{}, 208) + record.getSignature() + StringDecoder.decode(new byte[]{}, 27) + record.getExpiry() + StringDecoder.decode(new byte[]{}, 199) + record.getLevel());
                    SQLiteDatabase database = acquireDatabase(CacheDatabase.this);
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(new byte[]{}, 64), record.getLevel());
                    // The id is concatenated into the selection, so no selection arguments are
                    // passed. A record never inserted, or one whose insert failed with -1, matches
                    // no row and count is 0.
                    String selection = StringDecoder.decode(new byte[]{}, 174) + record.getExpiry();
                    int count = database.update(StringDecoder.decode(new byte[]{}, 206), values, selection, null);
                    LogUtil.i(StringDecryptor.decrypt(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 88) + record.getExpiry() + StringDecryptor.decrypt(new byte[]{}, 239) + (count > 0));
                } catch (Exception e) {
                    LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 230), StringDecryptor.decrypt(new byte[]{}, 147) + e);
                } finally {
                    releaseDatabase(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Removes the row whose id equals record.getExpiry(), using the same id-based selection as
     * updatePage, on the handler thread.
     */
    public void deletePage(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }
                try {
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 50), StringDecryptor.decrypt(new byte[]{}, 53) + record.getContent() + StringDecryptor.decrypt(new byte[]{}, 134) + record.getSignature() + StringDecryptor.decrypt(new byte[]{}, 55) + record.getExpiry() + StringDecoder.decode(new byte[]{}, 59) + record.getLevel());
                    SQLiteDatabase database = acquireDatabase(CacheDatabase.this);
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 108), 2);
                    String selection = StringDecoder.decode(new byte[]{}, 95) + record.getExpiry();
                    int count = database.delete(StringDecryptor.decrypt(new byte[]{}, 169), selection, null);
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 205) + record.getExpiry() + StringDecryptor.decrypt(new byte[]{}, 89) + (count > 0));
                } catch (Exception e) {
                    LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 182) + e);
                } finally {
                    releaseDatabase(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, not the handler thread, and can overlap with queued writes; the
     * shared reference count keeps the database open for both. Returns an empty list if init has
     * not run, because queryPages then receives null and the resulting exception is caught below.
     */
    public List<AdRecord> loadAllPages() {
        Cursor cursor = null;
        List<AdRecord> result = new ArrayList<>();
        try {
            cursor = queryPages(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int level = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 248)));
                    // Stored levels are shifted up by one on load, with negatives treated as 5: a
                    // stored -1 becomes 6, a stored 0 becomes 1, a stored 2 becomes 3.
                    if (level < 0) {
                        level = 5;
                    }
                    level += 1;
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 93)));
                    String packageName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 145)));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 208)));
                    long expiry = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 220)));
                    int count = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 101)));
                    String title2 = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 220)));
                    String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 171)));
                    String appPackage = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 254)));
                    int adType = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 97)));
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 8)));
                    // The constructor takes packageName, content, timestamp, count, level and
                    // expiry in that order; the remaining columns are applied through setters.
                    AdRecord record = new AdRecord(packageName, content, timestamp, count, level, expiry);
                    record.setTitle(title2);
                    record.setSource(source);
                    record.setPackageName(appPackage);
                    record.setAdType(adType);
                    record.setRetryCount(retryCount);
                    result.add(record);
                }
            } else {
                LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 220));
            }
        } catch (Exception e) {
            // Ordinary exceptions are logged and execution falls through to the normal cleanup, so
            // rows read before the failure are still returned.
            LogUtil.e(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 249), e);
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.e(StringDecryptor.decrypt(new byte[]{}, 28), StringDecryptor.decrypt(new byte[]{}, 149), e);
                }
            }

            closeDatabase();
            throw t;
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.e(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 88), e);
            }
        }

        // Pairs with the openDatabase call inside queryPages; cursor is closed first so the
        // database is never closed under an open cursor.
        closeDatabase();

        LogUtil.i(StringDecoder.decode(new byte[]{}, 247), StringDecryptor.decrypt(new byte[]{}, 22) + result.size());
        return result;
    }


    // Opens the writable database on the first reference and shares it afterwards.
    private synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 146));
            return null;
        }

        // Only the first user opens the handle: with an insert running and a load starting, the
        // count goes 1 then 2, and the second caller reuses the same database.
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }

        return database;
    }

    /**
     * Builds the column values for insertPage from the record's getters; each value is put under
     * its own decoded column key.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        String value = record.getContent();
        values.put(StringDecryptor.decrypt(new byte[]{}, 209), value);
        int value1 = record.getCount();
        values.put(StringDecoder.decode(new byte[]{}, 222), value1);

        long value2 = record.getTimestamp();
        values.put(StringDecryptor.decrypt(new byte[]{}, 71), value2);
        int value3 = record.getLevel();
        values.put(StringDecoder.decode(new byte[]{}, 215), value3);
        String value4 = record.getSignature();
        values.put(StringDecryptor.decrypt(new byte[]{}, 106), value4);
        String value5 = record.getTitle();
        values.put(StringDecryptor.decrypt(new byte[]{}, 176), value5);
        String value6 = record.getSource();
        values.put(StringDecoder.decode(new byte[]{}, 119), value6);
        int value7 = record.getAdType();
        values.put(StringDecryptor.decrypt(new byte[]{}, 84), value7);
        int value8 = record.getRetryCount();
        values.put(StringDecoder.decode(new byte[]{}, 73), value8);
        // A null or empty package name leaves that key out of the values entirely instead of
        // storing an empty string.
        if (!TextUtils.isEmpty(record.getPackageName())) {
            String value9 = record.getPackageName();
            values.put(StringDecryptor.decrypt(new byte[]{}, 11), value9);
        }
        return values;
    }

    /**
     * Selection is three decoded pieces joined together, with no arguments, grouping or ordering,
     * so rows come back in whatever order SQLite returns them. A null database throws here, which
     * loadAllPages catches.
     */
    private Cursor queryPages(SQLiteDatabase database) {
        String selection = new StringBuffer().append(StringDecoder.decode(new byte[]{}, 81)).append(StringDecoder.decode(new byte[]{}, 142)).append(StringDecryptor.decrypt(new byte[]{}, 80))
                .toString();
        return database.query(StringDecryptor.decrypt(new byte[]{}, 13), null, selection, null, null, null, null);
    }

    // Drops one reference and closes the database once nobody uses it.
    private synchronized void closeDatabase() {
        if (helper == null) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 30));
            return;
        }

        if (database == null) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 197));
            refCount.decrementAndGet(); // the open that failed still counted its reference
            return;
        }

        try {
            // When the last user releases, the handle is closed and nulled so the next
            // openDatabase opens a fresh one; exceptions from close are swallowed.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static bridges that let the anonymous SafeRunnable tasks reach the private open, close and
     * value-building methods through CacheDatabase.this.
     */
    public static SQLiteDatabase acquireDatabase(CacheDatabase db) {
        return db.openDatabase();
    }

    public static void releaseDatabase(CacheDatabase db) {
        db.closeDatabase();
    }

    public static ContentValues buildValues(CacheDatabase db, AdRecord record) {
        return db.toContentValues(record);
    }
}
