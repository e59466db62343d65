/*
 * Tests VideoWebView's JS bridge against a loopback AdServerStub. setUp serves a page, attaches a
 * JsVideoBridge that records play, pause and release, loads an ad whose web.url points at the
 * stub, and fetches the JsInterfaceBridge registered on the web view. Bridge methods take JSON
 * strings naming a callback. The answer is read back as the last script the shadow web view
 * evaluated, parsed as JSON with callback, code and data fields. Some bridge calls take effect
 * asynchronously, so the tests poll with short sleeps.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.video.VideoPlayerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServerStub;

/**
 * The JS bridge job: the page (served on loopback) calls the bridge, which answers its callback by script. The
 * bridge's keys and interface name are hidden strings, "" at run time, so the page's calls use the key "".
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewTest {
    /**
     * Filled by the JsVideoBridge. A CopyOnWriteArrayList lets the polling test thread see appends
     * made on any thread.
     */
    private final List<String> videoCalls = new CopyOnWriteArrayList<>();
    private AdServerStub server;
    private VideoWebView webView;
    private JsInterfaceBridge bridge;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub take a free port, and url() builds the address from it.
        server = new AdServerStub(0);
        server.serve("/video.html", 200, "<html><script>bridge.registerVideoStateChange('{}')</script></html>");
        webView = new VideoWebView(Robolectric.buildActivity(Activity.class).setup().get(), false);
        webView.setJSVideoBridge(new VideoWebView.JsVideoBridge() {
            public void play() { videoCalls.add("play"); }
            public void pause() { videoCalls.add("pause"); }
            public void release() { videoCalls.add("release"); }
        });
        // web.data is a JSON string escaped twice, once for Java and once inside the JSON, so it
        // arrives as the object holding title "game" that getAdsData later returns.
        webView.loadAd(new AdData(new JSONObject("{\"adId\":\"v1\",\"config\":{},\"web\":{\"url\":\""
                + server.url("/video.html") + "\",\"data\":\"{\\\"title\\\":\\\"game\\\"}\"}}")), "pos1");
        bridge = (JsInterfaceBridge) shadowOf(webView).getJavascriptInterface("");
    }

    @After
    public void tearDown() {
        // Stopping the stub frees its port for the next test.
        server.stop();
    }

    private JSONObject lastEvent() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the string passed to evaluateJavascript without running it, and the
        // bridge builds that string as a JSON object.
        return new JSONObject(shadowOf(webView).getLastEvaluatedJavascript());
    }

    private void awaitVideoCall() throws InterruptedException {
        // Waits at most 250 × 20 ms = 5 s for the first recorded call.
        for (int i = 0; i < 250 && videoCalls.isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aRegisteredVideoCallbackHearsThePlayerStart() throws Exception {
        assertEquals(server.url("/video.html"), shadowOf(webView).getLastLoadedUrl());
        // The registered callback name is echoed back as "callback" in every state event.
        bridge.registerVideoStateChange("{\"\":\"onVideoState\"}");
        // A player start becomes code 0 and data.state "playing".
        webView.onVideoStart();
        JSONObject event = lastEvent();
        assertEquals("onVideoState", event.getString("callback"));
        assertEquals(0, event.getInt("code"));
        assertEquals("playing", event.getJSONObject("data").getString("state"));
    }

    private JSONObject awaitState(String state) throws Exception {
        // Polls for up to 500 × 20 ms = 10 s and returns only the data object of the first script
        // whose state matches.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && state.equals(new JSONObject(script).getJSONObject("data").getString("state"))) {
                return new JSONObject(script).getJSONObject("data");
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the page never heard " + state);
    }

    /** A player's error and progress reach the page: its completion comes at the last position played. */
    @Test
    public void aPlayersErrorAndProgressReachThePage() throws Exception {
        bridge.registerVideoStateChange("{\"\":\"onVideoState\"}");
        // The web view is the player's media callback, so the player's state changes become script
        // events on the page.
        VideoPlayerView player = new VideoPlayerView(webView.getContext());
        player.setMediaCallback(webView);
        // the cover's request stops at the hidden HTTP method name: a video error
        player.bindAdModel(new AdData(new JSONObject("{\"adInfo\":{\"videoDuration\":2},\"material\":{\"imageUrls\":[\""
                + server.url("/cover.png") + "\"]}}")));
        awaitState("error");
        // Playback is started after the error has been seen, and the completed event's position is
        // expected to be 1000.
        player.startPlayback();
        assertEquals(1000, awaitState("completed").getLong("position"));
    }

    @Test
    public void theAdsDataGoesToTheCallback() throws Exception {
        // The answer carries the ad's web.data, parsed, inside its data object.
        bridge.getAdsData("{\"\":\"onData\"}");
        JSONObject event = lastEvent();
        assertEquals("onData", event.getString("callback"));
        assertEquals("game", event.getJSONObject("data").getJSONObject("").getString("title"));
    }

    @Test
    public void theVideoStateInThePayloadPlaysOrPauses() throws Exception {
        // A state of 1 plays and 0 pauses. Waiting for the first call before sending the second
        // keeps the recorded order fixed.
        bridge.setVideoState("{\"\":{\"\":1}}");
        awaitVideoCall();
        bridge.setVideoState("{\"\":{\"\":0}}");
        for (int i = 0; i < 250 && videoCalls.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("play", "pause"), videoCalls);
    }

    @Test
    public void aPayloadWithoutStateOrABrokenCallDoesNothing() throws Exception {
        // A payload without a state object and two unparseable strings. The 200 ms sleep gives any
        // asynchronous handling time to run before the checks.
        bridge.setVideoState("{\"\":\"no payload\"}");
        bridge.setVideoState("{not json");
        bridge.registerVideoStateChange("{not json");
        Thread.sleep(200);
        webView.onVideoStart();
        shadowOf(Looper.getMainLooper()).idle();
        // No bridge call was made, and since registration failed, the player start produced no
        // script either.
        assertTrue(videoCalls.isEmpty());
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
