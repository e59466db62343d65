/*
 * Robolectric tests for the storage helpers: activity lifecycle tracking through
 * ActivityStateTracker, finding cached files by key and touching them, atomic and quiet writes,
 * moving files, and the cache switch and ad-type limit read from preferences and config. Each test
 * works through the singletons and folders the application provides.
 */
package app.cache.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.cache.context.AppContextProvider;
import app.sdk.ads.core.cache.model.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Activity state tracking (registered by the App) and the disk cache files. Hidden folder and suffix names are "". */
@RunWith(RobolectricTestRunner.class)
public class CacheStorageTest {

    @Test
    public void appRegistersTrackerThatFollowsEachActivityState() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ActivityStateTracker tracker = ActivityStateTracker.getInstance();
        // After setup, the tracker's last entry is keyed by the activity's hash code and holds
        // state code 3.
        Map.Entry<Integer, Integer> last = tracker.getLastState(activity);
        assertEquals(activity.hashCode(), (int) last.getKey());
        assertEquals(3, (int) last.getValue());

        // Pausing and then stopping sets the activity's entry in the task map to 5, and destroying
        // the activity removes the entry.
        controller.pause().stop();
        assertEquals(5, (int) tracker.getTaskMap(activity).get(activity.hashCode()));
        controller.destroy();
        assertFalse(tracker.getTaskMap(activity).containsKey(activity.hashCode()));
    }

    @Test
    public void cacheFileIsFoundByItsKeyIndexAndTouched() throws Exception {
        String url = "https://example.invalid/a.png";
        // While no file exists under the URL's key, the lookup returns null.
        assertNull(FileUtils2.getCacheFileIfValid(url));

        File data = new File(FileUtils2.getIndexDir(), FileUtils2.toCacheKey(url));
        FileUtils2.writeText(data, "image");
        // An old timestamp lets the test see that a successful lookup updates it.
        assertTrue(data.setLastModified(1000));
        File found = FileUtils2.getCacheFileIfValid(url);
        assertEquals(data, found);
        assertTrue(found.lastModified() > 1000);
        assertEquals("image", FileUtils2.readText(found));
        // Keys have a fixed length of 32 characters.
        assertEquals(32, FileUtils2.toCacheKey(url).length());
    }

    @Test
    public void atomicWriteReplacesAnExistingFileAndLeavesNoTemporaryFile() throws Exception {
        File dir = new File(FileUtils2.getPrivateSubDir(), "atomic");
        File file = new File(dir, "entry");
        FileUtils2.writeBytesAtomically(file, "first".getBytes(StandardCharsets.UTF_8));
        FileUtils2.writeBytesAtomically(file, "second".getBytes(StandardCharsets.UTF_8));
        // An empty array does not replace the content, so the file keeps "second".
        FileUtils2.writeBytesAtomically(file, new byte[0]);

        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        // The folder lists only the entry, so the three writes leave no temporary file behind.
        assertArrayEquals(new String[]{"entry"}, dir.list());
        // Writing empty text quietly returns false instead of throwing.
        assertFalse(FileUtils2.writeTextQuietly(file, ""));
    }

    @Test
    public void moveFileRenamesAndRefusesAMissingSource() throws Exception {
        File dir = FileUtils2.getCacheSubDir();
        File src = new File(dir, "src");
        File dst = new File(dir, "dst");
        assertTrue(FileUtils2.writeTextQuietly(src, "moved"));
        assertTrue(FileUtils2.moveFile(src, dst));
        assertFalse(src.exists());
        assertEquals("moved", FileUtils2.readText(dst));
        // The source is gone after the first move, so moving it again returns false.
        assertFalse(FileUtils2.moveFile(src, dst));
    }

    @Test
    public void cacheSwitchAndAdTypeLimitAreReadAndTheNetworkHelperLoads() {
        assertTrue(CacheSwitch.isCacheEnabled());
        // the switch's preference key is hidden ("")
        AppContextProvider.getInstance().getPrefs().edit().putInt("", 0).commit();
        assertFalse(CacheSwitch.isCacheEnabled());
        // The banner ad type's configured "limit" is 50, and 302 counts as a redirect.
        assertEquals(50, AdTypeMapper.getConfigValue(AdType.UNIFIED_BANNER, "limit"));
        assertTrue(NetworkUtils.isRedirectCode(302));
    }
}
