/*
 * Drives the SDK's server requests under Robolectric after a setup that waits for the SDK's init
 * callback and then sets the privacy state. Each test starts one request path: the config refresh
 * through CacheManager, a direct DataRequester call with a local ChannelServerStub running, and
 * report building through ReportUtils. Each then checks what the path leaves behind, which is a
 * listener call, an error code, or values kept in FlagStore. Asynchronous results are awaited by
 * polling flags or a latch, with the main looper idled, because callbacks posted to it run only
 * when Robolectric drains it.
 */
package com.vivo.unionsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.FlagStore;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.report.ReportUtils;

import host.unionserver.ChannelServerStub;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's requests to its servers (remote config, report, pay report, missed orders, update info). */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void sdkStartedAndPrivacyAgreed() throws Exception {
        AtomicBoolean started = new AtomicBoolean();
        // The callback may run on another thread, so an AtomicBoolean lets the loop below see the
        // change.
        SdkManager.getInstance().setInitCallback(() -> started.set(true));
        // Gives up after 250 rounds of 20 ms virtual idle plus 10 ms real sleep, about 5 s virtual
        // and 2.5 s real. Setup does not fail if the callback never came.
        for (int i = 0; i < 250 && !started.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // as the SDK is set when the game passes privacy consent: requests may go out
        SdkInitializer.getInstance().setState(true, 1);
    }

    /** Remote config: the refresh is asked for and its listener told, but the request stops at the hidden HTTP method. */
    @Test
    public void remoteConfigRefreshStopsAtHiddenHttpMethod() throws Exception {
        AtomicBoolean completed = new AtomicBoolean();
        // The listener is called even though nothing is stored, so completion alone is not
        // success. The last-update time still being 0 below shows nothing was written.
        CacheManager.getInstance().refresh("local-app", () -> completed.set(true));
        // Sleeps first, then drains the main looper so work posted from a background thread gets
        // run. After 250 rounds, about 5 s, the assertion below fails.
        for (int i = 0; i < 250 && !completed.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(completed.get());
        assertEquals(0L, FlagStore.getInstance(app).getLastUpdateTime());
    }

    /** With the server up, the request fails before it is sent (code 0: no answer, not even the server's 404). */
    @Test
    public void requestFailsBeforeReachingTheServer() throws Exception {
        ChannelServerStub server = ChannelServerStub.start(ApiUrls.BASE_URL);
        // Stopping in finally keeps the server from staying bound when an assertion fails.
        try {
            // Either callback counts down, so await returns on the first outcome of any kind.
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<RequestError> error = new AtomicReference<>();
            DataRequester.request(ApiUrls.MISS_ORDER_QUERY_URL, new HashMap<>(), new DataLoadListener() {
                @Override
                public void onDataLoadSucceeded(ParsedData data) {
                    done.countDown();
                }

                @Override
                public void onDataLoadFailed(RequestError e) {
                    error.set(e);
                    done.countDown();
                }
            }, new DataParser() {
                @Override
                public ParsedData parseData(JSONObject json) {
                    // If success were reported instead, error stays null and getErrorCode below
                    // throws, failing the test.
                    return new ParsedData();
                }
            });
            // A false result here means neither callback arrived within 10 s of real time.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(0, error.get().getErrorCode());
        } finally {
            server.stop();
        }
    }

    /** Report: the report uuid is made and kept while its parameters are built; sending stops at the hidden endpoint. */
    @Test
    public void reportBuildsItsParameters() {
        HashMap<String, String> params = new HashMap<>();
        // Building the parameters creates and stores the FlagStore uuid as a side effect, which is
        // what the next lines read.
        ReportUtils.reportData(params, app, 1, app.getPackageName(), "account-1");
        String uuid = FlagStore.getInstance(app).getUuid();
        assertNotNull(uuid);
        // 36 characters is the length of a canonical UUID string, 32 hex digits plus four hyphens.
        assertEquals(36, uuid.length());
    }
}
