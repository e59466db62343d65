/*
 * Runs APK downloads through the real DownloadManager against a LoopbackFileServer. The server
 * serves 40 KB of seeded random bytes and holds a full response after 8 KB until it is released.
 * Each test builds an ApkDownloadController from ad JSON, enqueues the download itself under the
 * downloader's column names, and then polls the status on DownloadManager while idling the main
 * looper. The tests cover pause and resume through a Range request, a 404 ending in error, a new
 * download overwriting a leftover file, waiting without a network, and refusing to cache a file of
 * the wrong size.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.unified.base.view.DownloadButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** The Application starts the downloader (DownloadUtils.initDownloader); each test serves its file on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

    /**
     * 40 KB, the same as the sizeKb of 40 that the controllers are given.
     */
    private final byte[] apk = new byte[40 * 1024];
    private Application app;
    private LoopbackFileServer server;
    private String pkg;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same bytes on every run, so a byte-for-byte compare catches a
        // wrongly placed range.
        new Random(5).nextBytes(apk);
        app = RuntimeEnvironment.getApplication();
        // Holding at 8192 bytes keeps a full download running long enough to pause it
        // mid-transfer.
        server = new LoopbackFileServer(apk, 8192);
    }

    @After
    public void tearDown() {
        server.stop();
        // The controller is registered under pkg once its download starts. Unregistering it keeps
        // the registry singleton from carrying it into the next test.
        DownloadControllerRegistry.getInstance().unregister(pkg);
    }

    private ApkDownloadController controller(String name, String url, long sizeKb) throws Exception {
        pkg = "com.example." + name;
        // The ad JSON the controller reads: the package name, the download URL and the expected
        // size in KB.
        JSONObject appInfo = new JSONObject().put("packageName", pkg).put("downloadUrl", url).put("size", sizeKb);
        return new ApkDownloadController(new AdData(new JSONObject().put("appInfo", appInfo)));
    }

    /** Adds the download under the downloader's own column names, as the controller's enqueue means to. */
    private long enqueue(String url) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, DownloadUtils.encodeName(pkg));
        values.put(Downloads.Impl.COLUMN_PACKAGE_NAME, pkg);
        // start returns the download's id, which every later status lookup uses.
        return DownloadManager.getInstance().start(values);
    }

    /**
     * Returns -1 when the manager has no download under this id, so the polls never dereference
     * null.
     */
    private static int status(long id) {
        DownloadInfo info = DownloadManager.getInstance().getDownload(id);
        return info == null ? -1 : info.getStatus();
    }

    /**
     * Polls up to 400 times at 25 ms, about ten seconds, idling the main looper each round so
     * callbacks posted there run. One last idle and check make a timeout fail with a message.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Download with pause and resume, told through the registry to the controller.
     * Stops at hidden strings: DownloadUtils.encodeName's charset, so every cache file name is "" (the controller's
     * pause2 finds no download by it, and the APK cache looks at the cache dir itself); the controller's own enqueue
     * (its column names are ""); the notifier's service name (no notification is posted).
     */
    @Test
    public void downloadsWithPauseAndResume() throws Exception {
        ApkDownloadController controller = controller("game", server.url("/app.apk"), 40);
        DownloadButton button = new DownloadButton(app);
        button.setText("Download");
        controller.addListener(button);
        controller.startDownload();
        // The sleep gives any asynchronous enqueue time to land before the manager's list is
        // queried.
        Thread.sleep(300);
        assertTrue(DownloadManager.getInstance().queryDownloads(null, null, null).isEmpty());
        assertEquals("", DownloadUtils.encodeName(pkg));

        long id = enqueue(server.url("/app.apk"));
        File file = new File(DownloadManager.getInstance().getDownload(id).getFileName());
        // Waits until bytes arrive. The server then holds at 8 KB, so the download stays running.
        await(() -> DownloadManager.getInstance().getDownload(id).getCurrentBytes() > 0);
        // the start registered the controller: the download's status and progress reach its button (hidden texts, "")
        await(() -> button.getText().length() == 0);
        controller.pause2();
        Thread.sleep(300);
        assertEquals(Downloads.Impl.STATUS_RUNNING, status(id));
        // Pauses through the manager. mapStatus turns the paused status into 2, the same value the
        // no-network wait maps to.
        DownloadManager.getInstance().pause(id);
        assertEquals(2, DownloadUtils.mapStatus(status(id)));

        // On resume the download asks for the rest with a Range header, and the server answers 206
        // with the bytes from that offset. The file is whole only if the offset equals the bytes
        // already written, for example 8192 followed by the remaining 32768.
        DownloadManager.getInstance().resume(id);
        await(() -> status(id) == Downloads.Impl.STATUS_SUCCESS);
        assertNotNull(server.lastRange);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Even a complete 40 KB file ends up not cached under pkg.
        assertFalse(CacheManager.getInstance().isFileCached(app, pkg, 40));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** A download the server refuses ends in its HTTP status, an error, and nothing is cached. */
    @Test
    public void failedDownloadEndsInError() throws Exception {
        controller("missing", server.url("/missing.apk"), 40);
        long id = enqueue(server.url("/missing.apk"));
        await(() -> Downloads.Impl.isStatusError(status(id)));
        // The HTTP error becomes the download's status itself, 404 here, and mapStatus turns it
        // into 5.
        assertEquals(404, status(id));
        assertEquals(5, DownloadUtils.mapStatus(404));
        assertFalse(CacheManager.getInstance().isFileCached(app, pkg, 40));
    }

    /** A new download of a file that a dropped download left on disk fetches it whole, not from the old file's end. */
    @Test
    public void newDownloadDoesNotResumeALeftFile() throws Exception {
        // Released first, so the first download is served whole without holding at 8 KB.
        server.release();
        controller("again", server.url("/app.apk"), 40);
        long first = enqueue(server.url("/app.apk"));
        await(() -> status(first) == Downloads.Impl.STATUS_SUCCESS);
        File file = new File(DownloadManager.getInstance().getDownload(first).getFileName());
        // The cancel drops the download, and then 1 KB of zeros is written where its file was.
        DownloadManager.getInstance().cancel(first);
        Files.write(file.toPath(), new byte[1024]);
        // If the new download resumed from the leftover file, it would ask for bytes from offset
        // 1024 and the file would start with zeros. The whole-file compare catches that.
        long id = enqueue(server.url("/app.apk"));
        await(() -> status(id) == Downloads.Impl.STATUS_SUCCESS);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** With no network the download waits for it, a paused state. */
    @Test
    public void noNetworkDownloadWaits() throws Exception {
        // A null active network info makes the connectivity manager report no network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller("offline", server.url("/app.apk"), 40);
        long id = enqueue(server.url("/app.apk"));
        await(() -> status(id) == Downloads.Impl.STATUS_WAITING_FOR_NETWORK);
        assertEquals(2, DownloadUtils.mapStatus(status(id)));
    }

    /**
     * The cache index path is the cache dir itself (its names are hidden strings): init reads no entries and goes on.
     * A downloaded file of the wrong size is deleted and not cached.
     */
    @Test
    public void badCacheIndexAndWrongSizeFileAreNotCached() throws Exception {
        CacheManager.getInstance().init(app);
        ApkDownloadController controller = controller("short", server.url("/app.apk"), 40);
        // Writes only 5 KB of the expected 40 KB into the app's cache dir.
        File file = new File(app.getCacheDir(), "short.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk, 0, 5 * 1024);
        }
        // startIfEligible, given 200 and this path, checks the file against the expected size. The
        // mismatch makes it delete the file and return false.
        assertFalse(controller.startIfEligible(200, file.getPath()));
        assertFalse(file.exists());
        assertFalse(CacheManager.getInstance().isFileCached(app, pkg, 40));
    }
}
