/*
 * ViewTreeObserver pre-draw hook bound to a CountdownAdLayout at construction. Its native callback
 * decides by its boolean result whether the frame about to be drawn proceeds or is skipped.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.ViewTreeObserver;

public class CountdownAdLayout$PreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    public final CountdownAdLayout owner;

    static {
        iMoQqgVy.classes2Init0(62);
    }

    @Override
    public native boolean onPreDraw();

    public CountdownAdLayout$PreDrawListener(CountdownAdLayout adLayout) {
        this.owner = adLayout;
    }

}
