/*
 * Builds an IntroInterstitialView with style 0 on the application context and checks its ad label.
 * The ad data's config tags hold "Ad" and its button text is "Install", and createAdLabel must
 * return an AdTagView whose second child shows the tag text.
 */
package com.vivo.mobilead.unified.base.view.d0;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vivo.ad.model.InterstitialAdData;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.unified.base.view.d0.u.IntroInterstitialView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interstitial template's pieces (its bind stops at a hidden colour). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTemplateTest {

    @Test
    public void theAdLabelShowsTheAdsTagAndNotItsButtonText() throws Exception {
        InterstitialAdData ad = new InterstitialAdData(new JSONObject(
                "{\"adInfo\":{\"buttonText\":\"Install\"},\"config\":{\"tags\":[{\"text\":\"Ad\"}]}}"));
        AdTagView label = (AdTagView) new IntroInterstitialView(RuntimeEnvironment.getApplication(), 0)
                .createAdLabel(ad, null);
        // Seeing "Install" at child 1 would mean the label had taken the button text instead of
        // the tag.
        assertEquals("Ad", ((TextView) label.getChildAt(1)).getText().toString());
    }
}
