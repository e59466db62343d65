package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdPopupDialog;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.model.AdRenderer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.unified.base.view.jsbridge.AdJsInterface;
import com.vivo.mobilead.unified.base.view.overlay.PreloadHandler;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The reward video job: a template with a video (its view names are hidden strings, "" at run time, so the one view
 * named "" is what every lookup finds) plays a 5 s video file through the framework's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private String video;
    private ShadowMediaPlayer.MediaInfo mediaInfo;
    private ShadowMediaPlayer player;
    private AdRenderer renderer;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = File.createTempFile("reward", ".mp4");
        file.deleteOnExit();
        video = file.getPath();
        mediaInfo = new ShadowMediaPlayer.MediaInfo(5000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), mediaInfo);
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
    }

    private RewardVideoView bind(String adInfo) throws Exception {
        String template = "{\"type\":\"layout\",\"layoutWidth\":-1,\"layoutHeight\":-1,\"children\":["
                + "{\"type\":\"video\",\"name\":\"\",\"src\":\"" + video + "\",\"layoutWidth\":-1,\"layoutHeight\":-1}]}";
        AdData ad = new AdData(new JSONObject("{\"adId\":\"r1\",\"smartH5Url\":\"https://landing.example/\","
                + "\"video\":{\"videoUrl\":\"" + video + "\",\"width\":16,\"height\":9},\"adInfo\":" + adInfo + "}"));
        renderer = new AdRenderer(activity, template);
        RewardVideoView view = new RewardVideoView(activity, renderer, 0);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onRewardVerify() { events.add("reward"); }
        });
        view.setMediaListener(new MediaListener() {
            public void onVideoCached() { events.add("cached"); }
            public void onVideoPlay() { events.add("play"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoStart() { events.add("start"); }
            public void onVideoCompletion() { events.add("completion"); }
            public void onVideoError(VivoAdError error) { events.add("error"); }
        });
        activity.setContentView(view);
        view.bindAd(ad, null, "src", 0, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void playsPausesResumesCompletesAndVerifiesTheReward() throws Exception {
        RewardVideoView view = bind("{\"rewardTime\":2,\"checkInterval\":5,\"playThreshold\":80}");
        assertEquals(List.of("start", "play", "show"), events);

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(events.contains("reward"));

        view.pause();
        view.resume();
        assertEquals(List.of("pause", "play"), events.subList(events.size() - 2, events.size()));

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(events.contains("completion"));
        // The ad has a landing page: after the video it opens and the ad's screen closes.
        assertEquals("close", events.get(events.size() - 1));
        assertEquals("https://landing.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    /** A click on the template (its action name is hidden: "" takes the landing click) is told to the listener once. */
    @Test
    public void aClickOnTheTemplateIsToldOnce() throws Exception {
        RewardVideoView view = bind("{\"rewardTime\":2,\"checkInterval\":5}");
        IContainer container = (IContainer) renderer.getView();
        ViewBase video = container.getVirtualView().findViewBaseByName("");
        video.setAttribute("action".hashCode(), "");
        view.process(new EventData(video, video.getNativeView(), container,
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)));

        assertEquals(1, Collections.frequency(events, "click"));
    }

    @Test
    public void aVideoErrorReachesTheMediaListenerWithoutReward() throws Exception {
        mediaInfo.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        bind("{\"rewardTime\":3,\"checkInterval\":5,\"playThreshold\":80}");
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(events.contains("error"));
        assertFalse(events.contains("reward"));
    }

    /**
     * The mute button's name is hidden (""), so the lookup finds the video and the button stays unbound; the template's
     * mute action names are "" too, so a click takes the first action branch. The ad's own mute setting and setMute
     * reach the player.
     */
    @Test
    public void theAdsMuteSettingSilencesThePlayer() throws Exception {
        RewardVideoView view = bind("{\"rewardTime\":2,\"checkInterval\":5,\"mute\":1}");
        assertEquals(0f, player.getLeftVolume(), 0f);
        view.setMute(false);
        assertEquals(1f, player.getLeftVolume(), 0f);
    }

    @Test
    public void closingAnInteractiveAdBeforeTheRewardAsksFirstAndGivesNoReward() throws Exception {
        // flag bit 3: interactive
        RewardVideoView view = bind("{\"rewardTime\":4,\"checkInterval\":5,\"flags\":8}");
        view.onBackAction();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(events.contains("pause"));

        // the dialog's first button closes the ad
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("close", events.get(events.size() - 1));
        assertFalse(events.contains("reward"));
    }

    /** Back on a video still playing, before the reward: the ad asks first instead of closing. */
    @Test
    public void backOnAPlayingAdBeforeTheRewardAsksFirst() throws Exception {
        RewardVideoView view = bind("{\"rewardTime\":4,\"checkInterval\":5,\"playThreshold\":80}");
        view.onBackAction();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(events.contains("close"));
    }

    /** The page the end card's web view is given as its JS interface (the names are hidden: "" at run time). */
    private Object endCardInterface(int style, String adInfo) throws Exception {
        // with every view named "", a template holding only the end card is the way to bind it
        AdRenderer renderer = new AdRenderer(activity, "{\"type\":\"layout\",\"children\":[{\"type\":\"adAction\",\"name\":\"\"}]}");
        AdData ad = new AdData(new JSONObject("{\"adId\":\"e1\",\"smartH5Url\":\"https://landing.example/\","
                + "\"interactWeb\":{\"url\":\"https://play.example/\"},\"adInfo\":" + adInfo + "}"));
        new RewardVideoView(activity, renderer, style).bindAd(ad, null, "src", 0, 0, false);
        View page = ((AdActionView) ((IContainer) renderer.getView()).getVirtualView().findViewBaseByName("")).getNativeView();
        return shadowOf((WebView) page).getJavascriptInterface("");
    }

    @Test
    public void theEndCardIsTheInteractivePageForStyle45AndTheSmartPageOfAFullScreenAdOnly() throws Exception {
        assertTrue(endCardInterface(45, "{}") instanceof AdJsInterface);
        assertTrue(endCardInterface(0, "{\"flags\":2}") instanceof PreloadHandler); // flag bit 1: full screen
        assertNull(endCardInterface(0, "{}"));
    }

    @Test
    public void thePrivacyPopupShowsTheAppsPrivacyLink() throws Exception {
        AdData ad = new AdData(new JSONObject("{\"appInfo\":{\"downloadUrl\":\"https://store.example/game\","
                + "\"privacyUrl\":\"https://game.example/privacy\"}}"));
        new AdPopupDialog(activity, ad, "").showWithType(1);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("https://game.example/privacy", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
