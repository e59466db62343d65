/*
 * Final click listener that keeps the IntroView given at construction. Its native onClick handles
 * each click, and the view reference cannot be changed afterwards.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final IntroView introView;

    static {
        iMoQqgVy.classes2Init0(261);
    }

    @Override
    public final native void onClick(View view);

    public ViewClickListener(IntroView introView) {
        this.introView = introView;
    }

}
