package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.util.broadcast.BroadcastManager;
import com.vivo.mobilead.util.broadcast.BroadcastPayload;
import com.vivo.mobilead.util.manifest.ManifestChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The activity tracker, the SDK's broadcasts and the host check, as the App sets them going. */
@RunWith(RobolectricTestRunner.class)
public class AdLifecycleTest {

    public static class AdPageActivity extends Activity {
    }

    public static class OtherPageActivity extends Activity {
    }

    @Test
    public void trackerFollowsPagesAndForeground() {
        ActivityController<AdPageActivity> page = Robolectric.buildActivity(AdPageActivity.class).setup();
        ActivityTracker tracker = ActivityTracker.getInstance();
        assertEquals("AdPageActivity", tracker.getTopActivityName());
        assertTrue(ForegroundManager.getInstance().isForeground());

        page.pause();
        assertTrue(tracker.isBackground());
        assertFalse(ForegroundManager.getInstance().isForeground());

        // a page of the same class still open keeps the name listed when the first one is destroyed
        int listed = Collections.frequency(tracker.getActivityNames(), "AdPageActivity");
        Robolectric.buildActivity(AdPageActivity.class).setup();
        page.stop().destroy();
        assertEquals(listed, Collections.frequency(tracker.getActivityNames(), "AdPageActivity"));
    }

    @Test
    public void aPageOpenedAgainOverAnotherIsTheTopThatLeavesTheApp() {
        Robolectric.buildActivity(AdPageActivity.class).setup().pause();
        Robolectric.buildActivity(OtherPageActivity.class).setup().pause();
        ActivityController<AdPageActivity> again = Robolectric.buildActivity(AdPageActivity.class).setup();
        assertEquals("AdPageActivity", ActivityTracker.getInstance().getTopActivityName());

        again.pause();
        assertTrue(ActivityTracker.getInstance().isBackground());
    }

    @Test
    public void broadcastReachesTheListenersOfItsMessage() {
        Robolectric.buildActivity(AdPageActivity.class).setup(); // a page in the foreground: messages are not held back
        final List<String> received = new ArrayList<>();
        BroadcastManager.getInstance().addListener("ad.installed", (BroadcastPayload payload) -> received.add(payload.getMessage()));
        BroadcastManager.getInstance().activateAction("ad.installed");

        // the broadcast's action and extra names are hidden, so both are "" at run time
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "ad.other"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "ad.installed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("ad.installed", received.get(0));
    }

    @Test
    public void hostCheckStopsAtHiddenActivityName() {
        try {
            ManifestChecker.getInstance().checkAll(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException e) {
            // the activity that the host must declare is named by a hidden string (""): no such activity resolves
        }
    }
}
