/*
 * Second PrivacyDialogView.StateListener for a CountdownAdLayout. Like the first, it keeps the
 * owner from construction and returns a native-computed int for each Ad passed in.
 */
package ad.banner;

import android.support.util.iMoQqgVy;

import ads.host.impl.Ad;

public class CountdownAdLayout$SecondStateListener implements PrivacyDialogView.StateListener{
    public final CountdownAdLayout owner;

    static {
        iMoQqgVy.classes2Init0(239);
    }

    @Override
    public native int o0o0oO(Ad ad);

    public CountdownAdLayout$SecondStateListener(CountdownAdLayout layout) {
        this.owner = layout;
    }

}
