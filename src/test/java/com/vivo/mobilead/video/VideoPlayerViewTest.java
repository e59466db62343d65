/*
 * Drives a VideoPlayerView inside a Robolectric activity and records every VideoPlayCallback call
 * as a string in one shared list, then checks the order and count of those strings. The player
 * helper binds the callback before the ad model. awaitEvent polls the list while draining the main
 * looper. The first test walks a two-second video through start, pause, resume and completion. The
 * second points the cover image at an AdServerStub URL and expects a video error as the only
 * event.
 */
package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import adserver.AdServerStub;

/** The video player view: a cover picture that plays for the ad's video duration, with the player's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    /**
     * Copy-on-write because progress ticks are added from the view's timer thread while the test
     * thread checks and streams the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * The callback is set before bindAdModel, so anything the binding itself triggers, such as the
     * cover load failure in the second test, is recorded too.
     */
    private VideoPlayerView player(String ad) throws Exception {
        VideoPlayerView view = new VideoPlayerView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setMediaCallback(new VideoPlayCallback() {
            public void onVideoStart() { events.add("start"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoResume() { events.add("resume"); }
            public void onVideoCompletion() { events.add("completion"); }
            public void onProgress(long position, long duration) { events.add("progress " + position); }
            public void onVideoError(int what, int extra, String message) { events.add("error " + what); }
        });
        view.bindAdModel(new AdData(new JSONObject(ad)));
        return view;
    }

    /**
     * At most 200 rounds of a looper idle plus a 20 ms sleep, about four seconds. On timeout it
     * returns quietly and leaves the failure to the following assertions.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void playsPausesResumesAndCompletesAfterTheVideosDuration() throws Exception {
        VideoPlayerView view = player("{\"adInfo\":{\"videoDuration\":2}}");
        view.startPlayback();
        awaitEvent("progress 0");
        assertTrue(view.isPlaying());
        view.pause();
        shadowOf(Looper.getMainLooper()).idle();
        view.resume();
        awaitEvent("completion");
        // the ticks come from the view's own timer thread: their count is fixed, their place around the pause is not
        assertEquals(List.of("start", "pause", "resume", "completion"),
                events.stream().filter(e -> !e.startsWith("progress")).collect(Collectors.toList()));
        // Six entries in all: the four state events plus exactly two ticks, at positions 0 and
        // 1000, for a videoDuration of 2.
        assertTrue(events.containsAll(List.of("progress 0", "progress 1000")) && events.size() == 6);
        // After completion the last reported position is back at 0.
        assertEquals(0, view.getLastCurrentPosition());
    }

    @Test
    public void aCoverThatCannotLoadIsAVideoError() throws Exception {
        AdServerStub server = new AdServerStub(0);
        try {
            // the image request stops at the hidden HTTP method name, so the cover never arrives
            player("{\"adInfo\":{\"videoDuration\":1},\"material\":{\"imageUrls\":[\"" + server.url("/cover.png") + "\"]}}");
            awaitEvent("error 40214");
            // startPlayback is never called here, and the list holds nothing but the error: no
            // start or progress event precedes it.
            assertEquals(List.of("error 40214"), events);
        } finally {
            // Stopped in finally so a failed assertion does not leave the stub running for later
            // tests.
            server.stop();
        }
    }
}
