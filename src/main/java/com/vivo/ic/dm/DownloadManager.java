/*
 * Runs downloads as rows of a SQLite table, with one Task per active row. start, pause, resume and
 * cancel change the row and the task map from the caller's thread. A Task then runs on the pool:
 * it waits for one of the allowed slots under slotLock, fetches the uri, and writes status and
 * byte counts back to the row as it goes. Listeners always get a fresh read of the row after each
 * write. init must run first, after BaseLib.init, because most methods use the database and
 * executor it creates.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.ConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static com.vivo.ic.dm.Downloads.Impl.*;

/**
 * The SDK's downloader: each download is a row of a SQLite table and is fetched over HTTP into
 * the configured save path + its file name hint, resuming with a Range request after a pause.
 */
public class DownloadManager {

    /** Told of each download's progress and status changes, on the download's thread. */
    public interface DownloadListener {
        void onDownloadProgress(DownloadInfo info);

        void onDownloadStatusChanged(DownloadInfo info);
    }

    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Set by init and read by tasks on pool threads.
     */
    private DownloadConfig config;
    private SQLiteDatabase db;
    private ThreadPoolExecutor executor;
    /**
     * The live task for each download id, changed by both callers and tasks on different threads.
     * A task writes its end status only while it is still the one mapped here.
     */
    private final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Copy on write, so pool threads can notify listeners while callers add new ones.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Object slotLock = new Object();
    /**
     * The number of downloads now holding a slot; it is read and changed only while holding
     * slotLock.
     */
    private int running;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        Context context = BaseLib.getContext();
        this.config = config;
        // Version 1 with no upgrade step; onCreate makes the single table the first time the file
        // is opened.
        db = new SQLiteOpenHelper(context, "vivo_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE " + TABLE + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_URI + " TEXT, " + COLUMN_FILE_NAME_HINT + " TEXT, " + COLUMN_DATA + " TEXT, "
                        + COLUMN_PACKAGE_NAME + " TEXT, " + COLUMN_STATUS + " INTEGER, " + COLUMN_CURRENT_BYTES
                        + " INTEGER, " + COLUMN_TOTAL_BYTES + " INTEGER, " + COLUMN_LAST_MODIFICATION + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // The core and maximum sizes are equal and the queue is unbounded, so at most this many
        // tasks run and the rest queue. Idle threads end after 10 seconds.
        int threads = Math.max(1, config.coreSize);
        executor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        // The slot wait in Task.run reads its limit from GlobalConfigManager, which is given this
        // count here.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(config.concurrentNum);
        if (config.autoStartDownload) {
            // No selection returns every row; resume itself skips the ones that succeeded.
            for (DownloadInfo info : queryDownloads(null, null, null)) {
                resume(info.getId());
            }
        }
    }

    public boolean isInit() {
        return db != null;
    }

    public void addDownloadListener(DownloadListener listener) {
        // A listener already in the list is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds a download (uri, file name hint, package name) and starts it; -1 when it names no uri. */
    public long start(ContentValues values) {
        String uri = values.getAsString(COLUMN_URI);
        String hint = values.getAsString(COLUMN_FILE_NAME_HINT);
        // Also returns -1 before init.
        if (!isInit() || TextUtils.isEmpty(uri)) {
            return -1;
        }
        if (TextUtils.isEmpty(hint)) {
            // Without a hint, the uri's last path part is used; for example, a uri ending in
            // /files/app.apk gives app.apk.
            hint = Uri.parse(uri).getLastPathSegment();
        }
        if (hint != null) {
            // Keeps only the last name part, so "a/b.apk" becomes "b.apk" and the file lands
            // directly in the save path.
            hint = new File(hint).getName();
        }
        ContentValues row = new ContentValues();
        row.put(COLUMN_URI, uri);
        row.put(COLUMN_FILE_NAME_HINT, hint);
        row.put(COLUMN_DATA, config.savePath + hint);
        row.put(COLUMN_PACKAGE_NAME, values.getAsString(COLUMN_PACKAGE_NAME));
        row.put(COLUMN_STATUS, STATUS_PENDING);
        row.put(COLUMN_CURRENT_BYTES, 0);
        // -1 marks the size as unknown until the server gives a length.
        row.put(COLUMN_TOTAL_BYTES, -1);
        row.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        // A leftover file of the same name would be taken as bytes already fetched, since a task
        // resumes from the file's length.
        new File(config.savePath + hint).delete();
        // The row must exist before the task runs, since the task reads it by id.
        long id = db.insert(TABLE, null, row);
        submit(id);
        return id;
    }

    /** The downloads that match; with no selection but arguments, those whose uri is the argument. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String orderBy) {
        // For example, queryDownloads(null, {uri}, null) finds the rows for that uri; with neither
        // a selection nor arguments, every row comes back.
        if (TextUtils.isEmpty(selection) && selectionArgs != null) {
            selection = COLUMN_URI + "=?";
        }
        List<DownloadInfo> list = new ArrayList<>();
        Cursor c = db.query(TABLE, null, selection, selectionArgs, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                list.add(new DownloadInfo(c));
            }
        } finally {
            // The cursor is closed even if building an entry throws.
            c.close();
        }
        return list;
    }

    public DownloadInfo getDownload(long id) {
        List<DownloadInfo> list = queryDownloads(_ID + "=?", new String[]{String.valueOf(id)}, null);
        // Ids are unique, so at most one row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    public void pause(long id) {
        Task task = tasks.get(id);
        if (task != null) {
            // The running task notices the flag at its next read and records the bytes written so
            // far.
            task.paused = true;
        }
        DownloadInfo info = getDownload(id);
        // Only a pending or downloading row is marked paused and reported; a finished, failed or
        // already paused row is left alone.
        if (info != null && (info.getStatus() == STATUS_PENDING || isDownloading(info.getStatus()))) {
            update(id, STATUS_PAUSED_BY_APP, -1, -1);
            tellStatus(id);
        }
    }

    /** Starts a paused or failed download again, from where its file ends; a pausing task is left to end. */
    public void resume(long id) {
        DownloadInfo info = getDownload(id);
        Task task = tasks.get(id);
        // Nothing happens for an unknown id, a download that succeeded, or a task that is still
        // running and not paused.
        if (info == null || isStatusSuccess(info.getStatus()) || (task != null && !task.paused)) {
            return;
        }
        // The new task replaces any pausing one in the map, so the old task's finish sees it is no
        // longer current and writes nothing.
        update(id, STATUS_PENDING, -1, -1);
        submit(id);
    }

    /** Stops a download and drops its row; its file stays for the caller to delete. */
    public void cancel(long id) {
        // Removed first so that the task's finish finds itself replaced and leaves the row alone;
        // the read loop ends at its next chunk.
        Task task = tasks.remove(id);
        if (task != null) {
            task.cancelled = true;
        }
        // Before init there is no table to delete from.
        if (isInit()) {
            db.delete(TABLE, _ID + "=?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Wakes every task waiting for a slot so it compares running with the allowed count again.
     */
    void onSlotsChanged() {
        synchronized (slotLock) {
            slotLock.notifyAll();
        }
    }

    private void submit(long id) {
        Task task = new Task(id);
        // Mapped before it is queued, so pause and cancel can reach it at once.
        tasks.put(id, task);
        executor.execute(task);
    }

    private void update(long id, int status, long current, long total) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        // A negative current or total leaves that column as it is, so -1 is passed to mean "keep
        // it". The modification time is always refreshed.
        if (current >= 0) {
            values.put(COLUMN_CURRENT_BYTES, current);
        }
        if (total >= 0) {
            values.put(COLUMN_TOTAL_BYTES, total);
        }
        values.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        db.update(TABLE, values, _ID + "=?", new String[]{String.valueOf(id)});
    }

    private void tellStatus(long id) {
        // If cancel has removed the row, nobody is told.
        DownloadInfo info = getDownload(id);
        if (info == null) {
            return;
        }
        for (DownloadListener listener : listeners) {
            listener.onDownloadStatusChanged(info);
        }
        // Every listener hears every status, but the data report listener hears only of successes
        // and errors.
        if ((isStatusSuccess(info.getStatus()) || isStatusError(info.getStatus())) && config.dataReportListener != null) {
            config.dataReportListener.onDownloadEnd(info);
        }
    }

    private void tellProgress(long id) {
        DownloadInfo info = getDownload(id);
        if (info != null) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadProgress(info);
            }
        }
    }

    /** The status a download waits in when the network does not allow it now, else 0. */
    private int networkWait() {
        // With detect off, the network is not checked and the download always goes ahead.
        if (!config.detect) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) BaseLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // No network, or a network that is not connected, gives the network-waiting status.
            return STATUS_WAITING_FOR_NETWORK;
        }
        // A mobile connection is refused only when downloads on mobile are not allowed; in that
        // case a separate waiting status is returned.
        if (!config.allowDownloadInMobile && network.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 196;
        }
        return 0;
    }

    private class Task implements Runnable {
        final long id;
        /**
         * Volatile so that a flag set on a caller's thread is seen by the read loop on the pool
         * thread.
         */
        volatile boolean paused;
        volatile boolean cancelled;

        Task(long id) {
            this.id = id;
        }

        @Override
        public void run() {
            synchronized (slotLock) {
                // Waits without holding a slot until fewer than the allowed number run; for
                // example, with 2 allowed, a third task blocks here until one of the two ends.
                while (running >= GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed()) {
                    try {
                        slotLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupted wait ends the task without taking a slot.
                        return;
                    }
                }
                running++;
            }
            try {
                // A pause or cancel that arrived while the task was waiting skips the download.
                if (!paused && !cancelled) {
                    download();
                }
            } finally {
                // The two-argument remove drops only this task, never a newer one that resume
                // mapped for the same id.
                tasks.remove(id, this);
                synchronized (slotLock) {
                    // Freed in finally, so a download that throws still gives its slot back and
                    // wakes the waiting tasks.
                    running--;
                    slotLock.notifyAll();
                }
            }
        }

        private void download() {
            // If cancel removed the row before the task started, there is nothing to fetch.
            DownloadInfo info = getDownload(id);
            if (info == null) {
                return;
            }
            int wait = networkWait();
            // The stored status says why the download waits. No bytes are written, and the task
            // ends until resume starts it again.
            if (wait != 0) {
                update(id, wait, -1, -1);
                tellStatus(id);
                return;
            }
            update(id, STATUS_RUNNING, -1, -1);
            tellStatus(id);
            File file = new File(info.getFileName());
            // Bytes already on disk from an earlier run; a Range request asks for the rest.
            long have = file.exists() ? file.length() : 0;
            HttpURLConnection conn = null;
            try {
                // The Range header is sent only when part of the file exists; for example, 1000
                // bytes on disk give bytes=1000-.
                conn = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(info.getUri()),
                        have > 0 ? Collections.singletonMap("Range", "bytes=" + have + "-") : null, 1);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                int code = conn.getResponseCode();
                // A 200 means the server sent the whole file, so counting restarts at 0 and the
                // file is overwritten.
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    finish(code >= 400 ? code : STATUS_HTTP_DATA_ERROR, -1, -1);
                    return;
                }
                long length = conn.getContentLengthLong();
                // For example, 1000 bytes held and a Content-Length of 4000 give a total of 5000.
                // An unknown length keeps the total at -1, which update leaves out.
                long total = length < 0 ? -1 : have + length;
                update(id, STATUS_RUNNING, have, total);
                // Starting at 0 makes the first chunk report at once.
                long lastTold = 0;
                // Appends only when resuming with bytes already held; otherwise the file starts
                // empty.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // The flags are checked after a read and before its write, so the chunk
                        // just read is dropped and the file length stays equal to the count in
                        // have.
                        if (cancelled) {
                            // A cancelled download writes nothing more to the row, which cancel
                            // has already dropped.
                            return;
                        }
                        if (paused) {
                            // The bytes written so far are recorded, so resume can continue from
                            // them.
                            finish(STATUS_PAUSED_BY_APP, have, total);
                            return;
                        }
                        out.write(buffer, 0, n);
                        have += n;
                        long now = System.currentTimeMillis();
                        // Progress is written and reported at most once per gap, for example every
                        // 1000 ms by default.
                        if (now - lastTold >= config.progressGapMs) {
                            lastTold = now;
                            update(id, STATUS_RUNNING, have, total);
                            tellProgress(id);
                        }
                    }
                }
                // The total is set to the bytes received, which fills in a size the server never
                // gave.
                update(id, STATUS_RUNNING, have, have);
                tellProgress(id);
                finish(STATUS_SUCCESS, have, have);
            } catch (IOException e) {
                VLog.e(TAG, "download " + id + " failed", e);
                // Records the bytes written before the failure and keeps the known total. The file
                // stays, so resume continues from its end.
                finish(STATUS_HTTP_DATA_ERROR, have, -1);
            } finally {
                if (conn != null) {
                    // Runs on every path out, including the early returns inside the read loop.
                    conn.disconnect();
                }
            }
        }

        private void finish(int status, long current, long total) {
            // Writes the status and tells listeners only if this task is neither cancelled nor
            // replaced by a newer one for the same id.
            if (!cancelled && tasks.get(id) == this) {
                update(id, status, current, total);
                tellStatus(id);
            }
        }
    }
}
