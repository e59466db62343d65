/*
 * Checks that ActivityTracker, which the application registers for activity callbacks, reports the
 * launcher as the top activity while it is resumed. It still reports the launcher after pause and
 * stop, and reports null once the launcher is destroyed. The test relies on no other activity
 * being left tracked when it starts.
 */
package com.vivo.unionsdk.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zm.wtxns.vivo.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    /** The Application registers the recording: the resumed launcher is the foreground activity until it is destroyed. */
    @Test
    public void findsForegroundActivity() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertSame(launcher.get(), ActivityTracker.getInstance().getTopActivity());
        // Pausing and stopping do not drop the activity from the tracker; only destroying it does.
        launcher.pause().stop();
        assertSame(launcher.get(), ActivityTracker.getInstance().getTopActivity());
        launcher.destroy();
        assertNull(ActivityTracker.getInstance().getTopActivity());
    }
}
