/*
 * Drives IdentifierSdk and ProviderClient against IdProviderStandIn, which is registered at
 * authority ids.test and records every URI it is asked for. getOuid throws before init and answers
 * null after it. query2 reaches the provider only for types 1, 2 and 4, and bulkInsert2 only for 6
 * and 7. QueryObserver queries again on the StatsReporter's worker thread, so its test has to
 * poll.
 */
package app.stats.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.identity.client.device.identifier.api.IdentifierSdk;
import app.identity.core.impl.base.SdkState;
import device.ids.IdProviderStandIn;

/**
 * The OUID job and the id provider client, against the device's id provider stand-in. The provider URIs of types
 * 0, 3 and 5, every URI prefix and the id column name are hidden strings (""): a query finds no column and answers
 * null, so the id itself is never read. That is where these jobs stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderClientTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ouidNeedsInitAndStopsAtTheHiddenProviderUri() {
        // SdkState.initialized is static, so it is cleared first to make the call before init
        // fail, whatever earlier tests have run.
        SdkState.initialized = false;
        try {
            IdentifierSdk.getOuid(context);
            fail("getOuid before init");
        } catch (RuntimeException expected) {
        }
        IdentifierSdk.init(context);
        assertFalse(IdentifierSdk.isEnabled());
        assertNull(IdentifierSdk.getOuid(context));
    }

    @Test
    public void queryTypesOneTwoAndFourAskTheGivenUriOthersNone() {
        IdProviderStandIn provider = Robolectric.setupContentProvider(IdProviderStandIn.class, "ids.test");
        ProviderClient client = new ProviderClient(context);
        // Every type from 0 to 6 answers null, so only the URIs the provider records show which
        // types reached it.
        for (int type = 0; type <= 6; type++) {
            assertNull(client.query2(type, "content://ids.test/" + type));
        }
        assertEquals(Arrays.asList(Uri.parse("content://ids.test/1"), Uri.parse("content://ids.test/2"),
                Uri.parse("content://ids.test/4")), provider.asked);
    }

    @Test
    public void observedChangeQueriesAgainOnTheReportersWorker() throws Exception {
        IdProviderStandIn provider = Robolectric.setupContentProvider(IdProviderStandIn.class, "ids.test");
        StatsReporter reporter = StatsReporter.getInstanceIfEnabled(context);
        new QueryObserver(reporter, 2, "content://ids.test/changed").onChange(false);
        // The new query runs on another thread, so the test polls up to 100 times at 20 ms, about
        // two seconds, until the provider has been asked.
        for (int i = 0; i < 100 && provider.asked.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Collections.singletonList(Uri.parse("content://ids.test/changed")), provider.asked);
    }

    @Test
    public void bulkInsertTypesSixAndSevenOnlyAndTrueWhenRowsWentIn() {
        IdProviderStandIn provider = Robolectric.setupContentProvider(IdProviderStandIn.class, "ids.test");
        ProviderClient client = new ProviderClient(context);
        ContentValues row = new ContentValues();
        row.put("value", "abc");
        // A one-row insert for type 6 or 7 answers true. An empty array still reaches the
        // provider, as the second seven in the recorded list shows, but answers false. Type 5
        // never reaches the provider at all.
        assertTrue(client.bulkInsert2(6, "content://ids.test/six", new ContentValues[]{row}));
        assertTrue(client.bulkInsert2(7, "content://ids.test/seven", new ContentValues[]{row}));
        assertFalse(client.bulkInsert2(7, "content://ids.test/seven", new ContentValues[0]));
        assertFalse(client.bulkInsert2(5, "content://ids.test/five", new ContentValues[]{row}));
        assertEquals(Arrays.asList(Uri.parse("content://ids.test/six"), Uri.parse("content://ids.test/seven"),
                Uri.parse("content://ids.test/seven")), provider.asked);
    }
}
