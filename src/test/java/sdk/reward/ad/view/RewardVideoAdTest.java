/*
 * Exercises RewardVideoAd.showAd and dispatchEvent with no network by filling the ad's fields
 * directly. The ad gets a bus that records each posted event's code, a loader that records
 * registrations and counts show reports, and a cached, freshly loaded AdInfo with one sub-ad. In
 * page mode the show starts an activity, registers the ad and its sub-ad, and reports one show.
 * The failure checks and event dispatch are read back as lists of bus codes after the main looper
 * is drained, because posts may wait there.
 */
package sdk.reward.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.adsdk.core.ads.listener.AdEvent;

import sdk.ads.core.ad.bus.AdBusEvent;
import sdk.ads.core.ad.bus.AdEventBus;
import sdk.ads.core.ad.impl.context.registry.AdModuleRegistry;
import sdk.ads.core.ad.impl.context.registry.AdModuleType;
import sdk.ads.core.ad.impl.model.AdController;
import sdk.ads.core.ad.impl.model.AdInfo;
import sdk.ads.core.ad.impl.model.loader.AdLoader;
import sdk.ad.info.AdBaseInfo;
import sdk.ads.core.ad.impl.common.AdRequestParams;
import sdk.ads.core.ad.impl.meta.AdMeta;

/** The reward video ad's show: its checks, the page launch and the show report, over the ad network stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RewardVideoAd ad;
    private AdInfo info;
    /** What the ad hands to the ad network: the codes it posts on its bus, the ads it registers, its show reports. */
    private final List<Object> posted = new ArrayList<>();
    private final List<AdInfo> registered = new ArrayList<>();
    private int shows;

    @Before
    public void loadedAd() {
        info = new AdInfo();
        info.objectId = "obj-1";
        info.appId = "app-1";
        info.cached = true;
        info.subAds.add(new AdInfo());
        ad = new RewardVideoAd();
        ad.eventBus = new AdEventBus() {
            @Override
            public void post(AdBusEvent event) {
                // Every post must be of type 107. Its first parameter is the code the tests
                // compare.
                assertEquals(107, event.type);
                posted.add(event.params[0]);
            }
        };
        ad.shownFlags = new java.util.HashMap<>();
        ad.adLoader = new AdLoader<AdInfo>() {
            @Override
            public void register(AdInfo loaded, AdEvent listener, AdMeta meta, AdRequestParams params, Object extra, AdBaseInfo base) {
                registered.add(loaded);
            }

            @Override
            public void notifyShow(AdEvent listener, AdMeta meta, AdRequestParams params, AdBaseInfo base) {
                shows++;
            }
        };
        ad.adInfo = info;
        ad.showMode = RewardShowMode.PAGE;
        // A load time of now keeps the ad from counting as expired. The expiry test sets it to 0
        // instead.
        ad.loadTime = System.currentTimeMillis();
    }

    private List<Object> busCodes() {
        // Runs anything the ad queued on the main looper before the codes are read.
        shadowOf(Looper.getMainLooper()).idle();
        return posted;
    }

    @Test
    public void pageShowStartsTheRewardPageAndReportsTheShow() {
        ad.showAd(activity);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("", page.getComponent().getClassName()); // the page's class name is hidden, not the app's label
        assertEquals("rewardPage", page.getStringExtra("gdt_activity_delegate_name"));
        assertEquals("obj-1", page.getStringExtra("objectId"));
        // The page finds the ad by objectId through AdModuleRegistry, which holds this same ad and
        // info under 'obj-1'.
        AdModuleType module = AdModuleRegistry.get("obj-1", AdModuleType.class);
        assertSame(ad, module.ad);
        assertSame(info, module.adInfo);
        // Registration order is the main ad first, then its sub-ad, each once.
        assertEquals(Arrays.asList(info, info.subAds.get(0)), registered);
        assertEquals(1, shows);
        assertFalse(ad.isValid());
    }

    @Test
    public void showChecksNoActivityThenNoAdThenShowingThenExpired() {
        // Each call fails one check, with the field restored before the next. No activity gives
        // 4001, no ad info gives 4014, already showing gives 4015, and load time 0 gives 5012.
        ad.showAd(null);
        ad.adInfo = null;
        ad.showAd(activity);
        ad.adInfo = info;
        ad.showing = true;
        ad.showAd(activity);
        ad.showing = false;
        ad.loadTime = 0;
        ad.showAd(activity);
        assertEquals(Arrays.asList(4001, 4014, 4015, 5012), busCodes());
    }

    @Test
    public void shownEventGoesOutOncePerAd() {
        AdController other = new AdController();
        other.objectId = "obj-2";
        // 5002 for info goes out once though it is dispatched twice. An AdController with another
        // objectId still gets its own 5002, and 5003 is not limited this way.
        ad.dispatchEvent(info, 5002);
        ad.dispatchEvent(info, 5002);
        ad.dispatchEvent(other, 5002);
        ad.dispatchEvent(info, 5003);
        assertEquals(Arrays.asList(5002, 5002, 5003), busCodes());
    }

    /** The video path (every mode but PAGE) and an uncached ad's show report end in the packer's 'throw null'. */
    @Test(expected = NullPointerException.class)
    public void videoShowStopsAtItsHollowedBody() {
        ad.showMode = RewardShowMode.MEDIA;
        ad.showAd(activity);
    }

}
