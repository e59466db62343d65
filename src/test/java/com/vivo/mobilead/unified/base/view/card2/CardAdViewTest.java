/*
 * Tests the card ad view and a view-tree helper. One binds ad data to a CardAdView whose callback
 * records the click, then checks that clicking the card reports the same AdData and the AD_VIEW
 * click source, even though binding threw. The other puts a leaf in a parent and reads the
 * helper's hierarchy text, ancestor alpha and effective visibility.
 */
package com.vivo.mobilead.unified.base.view.card2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.util.view.ViewTreeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The native express card job: binding an ad, and a click on the card reported with the ad. */
@RunWith(RobolectricTestRunner.class)
public class CardAdViewTest {

    @Test
    public void bindingStopsAtAHiddenTextColourButTheCardStillReportsItsClick() throws Exception {
        // A set-up Activity gives the card a context that already has a window.
        CardAdView card = new CardAdView(Robolectric.buildActivity(Activity.class).setup().get());
        // The AtomicReference holders let the anonymous callback store values that the test reads
        // after the click, since locals cannot be reassigned from inside the inner class.
        AtomicReference<AdData> clickedAd = new AtomicReference<>();
        AtomicReference<AdClickInfo> clickInfo = new AtomicReference<>();
        card.setAdCallback(new BaseAdView.AdCallback() {
            public void onAdClick(View view, AdData adData, AdClickInfo info) {
                clickedAd.set(adData);
                clickInfo.set(info);
            }
            public void onButtonClick(View view, AdData adData, AdClickInfo info) { }
            public void onCloseClick() { }
            // Reaching onAdBound fails the test, so the test also shows that binding ends before
            // the bound callback.
            public void onAdBound(View view) { fail("binding does not get this far"); }
        });
        AdData ad = new AdData(new JSONObject("{\"adId\":\"c1\",\"title\":\"Game\",\"material\":{\"title\":\"Game\"}}"));
        // The exception from binding is caught so the click path can still be checked on a card
        // whose bind did not finish.
        try {
            card.setAdData(ad, 0);
            fail("the card's text colours are hidden strings");
        } catch (StringIndexOutOfBoundsException expected) {
            // Color.parseColor("") of the first hidden text colour
        }

        // performClick runs the card's click handling, which is expected to call onAdClick with
        // the ad given to setAdData, even though that call threw.
        card.performClick();
        // assertSame requires the very same AdData object to come back, not an equal copy.
        assertSame(ad, clickedAd.get());
        assertEquals(RequestConfig.ClickSource.AD_VIEW, clickInfo.get().clickSource);
    }

    /** The card's exposure report describes its views and their parents; a plain view has parents, whose alpha and visibility count. */
    @Test
    public void aLeafViewIsDescribedWithItsParents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView leaf = new TextView(activity);
        parent.addView(leaf);
        activity.setContentView(parent);

        // The leaf's description is expected to name its FrameLayout parent.
        assertTrue(ViewTreeUtils.describeViewHierarchy(leaf).contains("FrameLayout"));
        // Alpha comes back as a whole percent, so a fully opaque parent gives 100.
        assertEquals(100, ViewTreeUtils.getAncestorAlphaPercent(leaf));

        parent.setAlpha(0.5f);
        parent.setVisibility(View.INVISIBLE);
        // A parent alpha of 0.5 shows up as 50 for the leaf, so the percent takes in the
        // ancestor's alpha.
        assertEquals(50, ViewTreeUtils.getAncestorAlphaPercent(leaf));
        // The leaf itself stays VISIBLE, yet its effective visibility is INVISIBLE, taken from the
        // parent.
        assertEquals(View.INVISIBLE, ViewTreeUtils.getEffectiveVisibility(leaf));
    }
}
