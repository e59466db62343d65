/*
 * Robolectric tests for CacheManager and CacheDatabase as the running app sets them up: image
 * bytes saved and read back by URL, a stream written into a separate DiskLruCache, eviction of the
 * oldest file from the file index, and page records that never come back.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.CacheDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** The ad SDK's caches, as the App sets them going. */
@RunWith(RobolectricTestRunner.class)
public class AdCachesTest {

    @Test
    public void imagePutIsReadBack() {
        CacheManager cache = CacheManager.getInstance();
        byte[] image = {1, 2, 3, 4, 5};
        String url = "http://127.0.0.1/a.png";

        assertTrue(cache.saveImage(url, new ByteArrayInputStream(image)));
        assertTrue(cache.containsImage(url));
        assertArrayEquals(image, cache.readBytes(url));
        // The file on disk holds exactly the five saved bytes, and a URL that was never saved is
        // not reported as cached.
        assertEquals(5, cache.getCacheFile(url).length());
        assertFalse(cache.containsImage("http://127.0.0.1/other.png"));
    }

    @Test
    public void aStreamSmallerThanTheBufferIsCommittedWhole() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // A new cache in its own temp folder with a size limit of 1 << 20 = 1,048,576, so entries
        // from earlier tests cannot interfere.
        DiskLruCache disk = DiskLruCache.open(Files.createTempDirectory("disk").toFile(), 1, 1, 1 << 20);
        assertTrue(cache.writeStream(disk, "k", new ByteArrayInputStream(new byte[]{1, 2, 3})));
        // The entry is found under hashKey("k"), not under the raw key, and value 0 holds all
        // three bytes.
        assertEquals(3, disk.get(cache.hashKey("k")).getLength(0));
    }

    @Test
    public void fileIndexDropsItsOldestFilePastFiftyEntries() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        assertTrue(cache.saveFile("http://127.0.0.1/0", new ByteArrayInputStream(new byte[]{0})));
        File first = new File(cache.getCachePath("http://127.0.0.1/0"));
        assertTrue(first.exists());

        // Fifty more saves make 51 files in all, one more than the index's fifty.
        for (int i = 1; i <= 50; i++) {
            assertTrue(cache.saveFile("http://127.0.0.1/" + i, new ByteArrayInputStream(new byte[]{(byte) i})));
        }
        for (int i = 0; i < 100 && first.exists(); i++) {
            Thread.sleep(20); // evicted files are deleted on a worker thread
        }
        assertFalse(first.exists());
        // The newest file survives the eviction.
        assertTrue(new File(cache.getCachePath("http://127.0.0.1/50")).exists());
    }

    @Test
    public void adPagesStopAtHiddenDatabaseName() throws Exception {
        CacheDatabase database = CacheDatabase.getInstance();
        AdRecord record = new AdRecord("{\"adId\":\"a1\"}", "sig");
        record.setTitle("title");
        database.insertPage(record);
        // Leaves 200 ms for the insert before the query runs.
        Thread.sleep(200);

        // the database's file name is hidden (""): no database opens, the insert and the query fail inside
        assertTrue(database.loadAllPages().isEmpty());
    }
}
