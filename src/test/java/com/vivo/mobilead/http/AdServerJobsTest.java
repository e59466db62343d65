/*
 * Robolectric tests of the ad SDK's server jobs against an AdServerStub: each test points
 * RequestConfig's ad list and report URLs at the stub, serves set answers, and checks both the
 * callbacks and what the stub received. Connectivity is faked through Robolectric's
 * ConnectivityManager shadow, and asynchronous results are awaited by idling the main looper. The
 * tests cover ad list requests and parsing, request URL encryption, image loads from the server
 * and from the cache, and error reports that wait for the network or for a later retry.
 */
package com.vivo.mobilead.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import adserver.AdServerStub;

/** The ad SDK's jobs that talk to the ad server, against the loopback stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdServerJobsTest {

    /**
     * An answer with code 1 and two ads: a1 titled "One" and a2 titled "Two".
     */
    private static final String TWO_ADS = "{\"code\":1,\"data\":[{\"adId\":\"a1\",\"title\":\"One\"},{\"adId\":\"a2\",\"title\":\"Two\"}]}";

    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub(0);
        // Both endpoints are pointed at this test's stub before any job runs.
        RequestConfig.adListUrl = server.url("/ad/list");
        RequestConfig.REPORT_URL = server.url("/report");
        ErrorReporter.getInstance().loadPending(); // the singleton forgets an earlier test's reports
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test gets its own stub.
        server.stop();
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network that is always available, whose connected flag and detailed state follow
        // the argument.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** Runs the main looper until the reference is set. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; each round runs the main looper's pending
        // tasks so that callbacks posted there can fire, and null is returned on timeout.
        for (int i = 0; i < 250 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    @Test
    public void adListRequestStopsAtHiddenHttpMethodName() throws Exception {
        server.serve("/ad/list", 200, TWO_ADS);
        final AtomicReference<Integer> failure = new AtomicReference<>();
        // The listener may only see a failure; a call to onAdLoaded fails the test.
        AdListTask task = new AdListTask("app", "", 1, 2, 1, 0, 720, "", null, null, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdData> ads) {
                fail("no ad can arrive");
            }

            @Override
            public void onAdFailed(int code, String message) {
                failure.set(code);
            }
        }, 0, -1, "pos", "", 0, 1);

        // HttpRequest sets its method by a hidden name (""): the connection refuses it before anything is sent.
        assertNull(task.call());
        // The task returns null and reports 40216, and within 200 ms the stub has received no
        // request.
        assertEquals(Integer.valueOf(40216), failure.get());
        assertNull(server.take(200));
    }

    @Test
    public void parserRejectsEmptyAndUnreadableResponses() throws Exception {
        AdListParser parser = new AdListParser(1, 1);
        try {
            parser.parse(null);
            fail();
        } catch (RequestException e) {
            // A null answer is refused with code 402123.
            assertEquals(402123, e.getErrorCode());
        }
        // the result code is read under a hidden key (""), so an answer without it counts as code 0: a failure
        try {
            parser.parse(new JSONObject(TWO_ADS));
            fail();
        } catch (RequestException e) {
            assertEquals(0, e.getErrorCode());
        }
        // a body is decoded with the charset of a hidden header name (""): no body gets as far as the JSON parse
        SecureRequest request = new SecureRequest(2, server.url("/ad/list"), null, null, parser);
        try {
            request.parse(new HttpResponse(new ByteArrayInputStream("{not json".getBytes()), Collections.<String, String>emptyMap()));
            fail();
        } catch (RequestException e) {
            assertEquals(402121, e.getErrorCode());
        }
    }

    @Test
    public void theSameRequestIsEncryptedToAnotherUrlEachTime() {
        String url = server.url("/ad/list?a=1");
        // Two requests for the same URL give different encrypted URLs, so request URLs cannot be
        // compared to match up requests.
        assertNotEquals(new SecureRequest(1, url, null, null, null).getUrl(), new SecureRequest(1, url, null, null, null).getUrl());
    }

    @Test
    public void imageFromServerStopsAtHiddenHttpMethodName() throws Exception {
        server.serve("/img.png", 200, new byte[]{1, 2, 3});
        final AtomicReference<VivoAdError> error = new AtomicReference<>();
        ImageLoader.getInstance().load(server.url("/img.png"), new ImageLoadCallback() {
            @Override
            public void onLoadFailed(VivoAdError e) {
                error.set(e);
            }
        });

        // The load fails with 40214, and the stub never receives the request.
        assertEquals(40214, await(error).getErrorCode());
        assertNull(server.take(100));
    }

    @Test
    public void cachedImageIsHandedOverWithoutRequest() throws Exception {
        String url = server.url("/cached.gif");
        byte[] image = {71, 73, 70, 56};
        // Saving the bytes under the stub's URL first lets the loader answer from the cache.
        assertTrue(CacheManager.getInstance().saveImage(url, new ByteArrayInputStream(image)));
        final AtomicReference<byte[]> loaded = new AtomicReference<>();
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onFileLoaded(String key, byte[] data, File file) {
                loaded.set(data);
            }
        });

        // the GIF suffix is hidden (""), so every URL is read as a GIF: its bytes
        assertArrayEquals(image, await(loaded));
        // The stub receives nothing, which shows the answer came from the cache.
        assertNull(server.take(100));
    }

    @Test
    public void pendingErrorReportIsSentWhenNetworkComesBack() throws Exception {
        server.serve("/report", 200, "ok");
        // While offline, the report is held, and nothing reaches the stub within 200 ms.
        setNetwork(false);
        ErrorReporter.getInstance().report(new IllegalStateException("no key"), true, "com.example", "", "");
        assertNull(server.take(200));

        setNetwork(true);
        // the Application registers NetworkChangeReceiver: the system's broadcast reaches it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver, whose delivery is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        AdServerStub.Request sent = server.take(5000);
        assertNotNull(sent);
        assertEquals("POST", sent.method);
        // The exception's text "java.lang.IllegalStateException: no key" arrives percent-encoded,
        // with ": " sent as %3A%20.
        assertTrue(sent.body, sent.body.contains("message=java.lang.IllegalStateException%3A%20no%20key"));
        assertTrue(sent.body, sent.body.contains("pkg=com.example"));
    }

    @Test
    public void reportRefusedByServerWaitsForNextTry() throws Exception {
        server.serve("/report", 500, "down");
        setNetwork(true);
        ErrorReporter.getInstance().report(new RuntimeException("boom"), false, "p", "", "");
        // The first send reaches the stub even though the stub answers 500.
        assertNotNull(server.take(5000));

        // Polls for up to two seconds until the failed report is stored in the
        // "pending_error_reports" preference.
        for (int i = 0; i < 100 && !PrefsManager.getPreferences().getString("pending_error_reports", "").contains("boom"); i++) {
            Thread.sleep(20);
        }
        server.serve("/report", 200, "ok");
        // Reads the stored reports back, then sends them again to the stub, which now answers 200.
        ErrorReporter.getInstance().loadPending();
        ErrorReporter.getInstance().reportPending();
        AdServerStub.Request retry = server.take(5000);
        assertNotNull(retry);
        assertTrue(retry.body, retry.body.contains("boom"));
        // Exactly one retry arrives, and nothing more comes within 300 ms.
        assertNull(server.take(300));
    }
}
