/*
 * Checks that both AppInfoCard classes, this package's and the one in com.vivo.ad.appcard, throw
 * StringIndexOutOfBoundsException from their constructors when given a resumed activity.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertThrows;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cardsStopAtTheirHiddenTextColours() {
        // Each app card sets a text colour parsed from a hidden string ("" at run time): Color.parseColor fails
        // while the card is built, so each layout's bind stops when it makes its card.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AppInfoCard(activity));
        // The fully qualified name is needed because both card classes share the simple name
        // AppInfoCard.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new com.vivo.ad.appcard.AppInfoCard(activity));
    }
}
