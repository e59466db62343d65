/*
 * A click handler whose onClick runs in native code; the constructor accepts an ImageAdView but
 * keeps no reference to it.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public class ButtonClickListener implements

                                 View.OnClickListener {
    static {
        iMoQqgVy.classes2Init0(419);
    }

    public ButtonClickListener(ImageAdView imageAdView) {
    }

    @Override
    public native void onClick(View v);
}
