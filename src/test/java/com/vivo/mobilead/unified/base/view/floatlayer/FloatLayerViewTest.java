/*
 * Runs FloatLayerView's polling on a real clock. Two layers are cached as 4x4 PNGs under ids L1
 * and L2, and the ad lists them under floatLayers key "2". The test idles the main looper and
 * sleeps in 50 ms steps until the single shown child's config id is L2, for at most 150 rounds
 * (7.5 s). Listener and AppCard callbacks append to a CopyOnWriteArrayList, so appends from any
 * thread are visible to the assertions.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.appcard.AppCard;
import com.vivo.mobilead.cache3.CacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The float layer job: polling shows the ad's layers one after another, each from its start to its end second. */
@RunWith(RobolectricTestRunner.class)
public class FloatLayerViewTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * The same PNG bytes are saved under the id as both resource and image. Each save gets its own
     * stream because reading a stream consumes it.
     */
    private static void cacheLayer(String id) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CacheManager.getInstance().saveResource(id, new ByteArrayInputStream(png.toByteArray()));
        CacheManager.getInstance().saveImage(id, new ByteArrayInputStream(png.toByteArray()));
    }

    @Test
    public void showsTheFirstLayerThenRotatesToTheNext() throws Exception {
        cacheLayer("L1");
        cacheLayer("L2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatLayerView view = new FloatLayerView(activity, false);
        View content = new View(activity);
        // L1 runs from second 0 to 1 and L2 from 0 to 9. The key "2" is the ad type later reported
        // as "released 2".
        view.setAdData(new AdData(new JSONObject("{\"adInfo\":{},\"floatLayers\":{\"2\":["
                        + "{\"id\":\"L1\",\"layerType\":1,\"startTime\":0,\"endTime\":1},"
                        + "{\"id\":\"L2\",\"layerType\":1,\"startTime\":0,\"endTime\":9}]}}")),
                null, null, new FloatLayerView.Listener() {
                    public void onEvent(String eventCode, String adId) { events.add("event " + adId); }
                    public void onLayerReleased(int adType) { events.add("released " + adType); }
                    public void onLayerShown(int shownCount, int layerType, String adId) { }
                    public void onQueueFinished(int shownCount, boolean isHidden) { events.add("finished"); }
                });
        // Passes the content view that the layer covers. Once a layer shows, that view is set to
        // GONE.
        view.startPolling(new AppCard() {
            public void onShow() { events.add("card shown"); }
            public void onHide() { events.add("card hidden"); }
        }, false, content);

        String shown = null;
        // Each round lets posted UI work run, then sleeps so the polling clock moves on.
        for (int i = 0; i < 150 && !"L2".equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // A layer counts as shown only when the view has exactly one child and a non-null
            // config.
            shown = view.getChildCount() == 1 && view.getFloatLayerConfig() != null ? view.getFloatLayerConfig().getId() : null;
        }
        // reset runs before the assertions, and isHidden is still true after it.
        view.reset();

        assertEquals("L2", shown);
        // The first three events are: the card hidden when L1 shows, L1's event, and the release
        // of ad type 2 when L1 ends.
        assertEquals(List.of("card hidden", "event L1", "released 2"), events.subList(0, 3));
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(view.isHidden());
    }
}
