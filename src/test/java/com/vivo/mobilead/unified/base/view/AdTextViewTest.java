/*
 * Robolectric tests of the ad text view and the layout parameter helper. One test registers a
 * builder, builds a virtual-view container from a JSON template, binds an ad and reads the native
 * TextView's label, colour and ellipsize. The others check the label of a download-style ad, the
 * width ratio and the size table per ad type, and margin parsing.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.layout.ViewParamParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdTextViewTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up Activity as the
     * context for VafContext and the parser.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void boundButtonShowsTheServersButtonText() throws Exception {
        VafContext vafContext = new VafContext(activity);
        // The builder has to be registered under "adText" before getContainer parses the template,
        // because the template's type field names that key.
        vafContext.getViewManager().registerBuilder("adText", new AdTextView.TextViewBuilder());
        Container container = vafContext.getViewManager().getContainer(
                "{type:'adText', name:'button', layoutWidth:120, layoutHeight:40, textColor:'#FFFFFFFF', lines:1}");
        // The lookup uses the template's name attribute "button"; the cast holds because the
        // builder registered above made the view.
        AdTextView button = (AdTextView) container.getVirtualView().findViewBaseByName("button");
        // With adStyle 1 and adInfo.buttonText "Play now", the test expects the bound button to
        // show that text.
        AdData webAd = new AdData(new JSONObject("{adId:'7', adStyle:1, title:'Puzzle Quest', adInfo:{buttonText:'Play now'}}"));

        button.bindAd(webAd);

        // The test expects child index 1 of the native view group to be the TextView that holds
        // the label.
        TextView text = (TextView) AdTextView.getNativeView(button).getChildAt(1);
        assertEquals("Play now", text.getText().toString());
        // 0xFFFFFFFF is the int form of the template's textColor "#FFFFFFFF", so this ties the
        // template attribute to the rendered colour.
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        assertNull(text.getEllipsize()); // the template sets no ellipsize
    }

    @Test
    public void appAdButtonTextStopsAtHiddenAttributeNames() throws Exception {
        // The per-action texts come from template attributes whose names are hidden strings ("" at run time):
        // none can be given, so a download ad's button stays empty.
        AdTextView button = new AdTextView(new VafContext(activity), null);
        // This uses the same buttonText with adStyle 2, and the label stays empty, so this style
        // does not fall back to buttonText.
        button.bindAd(new AdData(new JSONObject("{adStyle:2, adInfo:{buttonText:'Play now'}}")));
        assertEquals("", ((TextView) AdTextView.getNativeView(button).getChildAt(1)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void widthRatioKeepsTheAdBetweenItsTypesWidthAndTheScreen() {
        AdParams params = new AdParams();
        // On a 400dp-wide screen, type 1 is expected to give 360 / 400 = 0.9, the type's width
        // over the screen width.
        assertEquals(360 / 400f, ViewParamParser.getWidthRatio(params, activity, 1), 0.001);
        // A null AdParams gives a ratio of exactly 1, so a caller without params gets no scaling.
        assertEquals(1f, ViewParamParser.getWidthRatio(null, activity, 1), 0);
        // getSizeForType returns a width-height pair: index 0 for type 7 is 131, and an unlisted
        // type such as 99 still yields a height of 210.
        assertEquals(131, ViewParamParser.getSizeForType(7)[0]);
        assertEquals(210, ViewParamParser.getSizeForType(99)[1]);
    }

    @Test
    public void marginAndActionParsingStopAtHiddenStrings() {
        // The margin's brackets, separator and units are hidden strings ("" at run time): every margin is refused.
        VafContext vafContext = new VafContext(activity);
        // A well-formed four-value margin still comes back null, so callers of parseMargin have to
        // cope with null.
        assertNull(ViewParamParser.parseMargin(vafContext, "[1,2,3,4]"));
    }
}
