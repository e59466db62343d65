package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.BackUrlInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cardsStopAtTheirHiddenTextColours() throws Exception {
        // Each app card sets a text colour parsed from a hidden string ("" at run time): Color.parseColor fails
        // while the card is built, so each layout's bind stops when it makes its card.
        AdData app = new AdData(new JSONObject("{adStyle:2, title:'Puzzle Quest', ratingInfo:{score:4.5}}"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AppInfoCard(activity));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new com.vivo.ad.appcard.AppInfoCard(activity));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AdInfoLayout(activity).bindAd(app, "media", 1, false));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new BannerAdView(activity).bindAd(app, new BackUrlInfo(), "media", 0, 0, false));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new PopupAdView(activity).bindAd(app, new BackUrlInfo(), "media", 0, 0, false));
    }
}
