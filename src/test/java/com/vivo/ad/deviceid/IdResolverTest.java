/*
 * Checks IdResolver.resolveId on the Robolectric application and one SharedPreferences file: a
 * first call on empty preferences must yield an all-digit id, and a second call on the same
 * preferences must throw ClassCastException.
 */
package com.vivo.ad.deviceid;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdResolverTest {

    /**
     * The first resolve makes a random id and keeps it with its time. All the preference keys are hidden strings
     * (""), so the id and its time overwrite each other: the next resolve stops there, before any expiry check.
     */
    @Test
    public void resolvesRandomIdThenStopsAtHiddenPrefsKeys() {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE. Both calls share this one prefs instance, so the second
        // call sees what the first stored.
        SharedPreferences prefs = app.getSharedPreferences("ids", 0);
        assertTrue(IdResolver.resolveId(app, prefs).matches("\\d+"));
        assertThrows(ClassCastException.class, () -> IdResolver.resolveId(app, prefs));
    }
}
