/*
 * Pre-draw listener holding its CountdownAdLayout owner. The native onPreDraw returns the boolean
 * that ViewTreeObserver uses to let the pending draw pass go ahead (true) or cancel it (false).
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.ViewTreeObserver;

public class CountdownAdLayout$LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    public final CountdownAdLayout owner;

    static {
        iMoQqgVy.classes2Init0(872);
    }

    @Override
    public native boolean onPreDraw();

    public CountdownAdLayout$LayoutPreDrawListener(CountdownAdLayout layout) {
        this.owner = layout;
    }

}
