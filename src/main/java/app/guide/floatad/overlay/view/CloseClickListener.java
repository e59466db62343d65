/*
 * Click handler bound to one FloatAdContainer. The container reference is fixed at construction,
 * and the click is handled by native onClick.
 */
package app.guide.floatad.overlay.view;

import android.support.util.iMoQqgVy;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final FloatAdContainer container;

    static {
        iMoQqgVy.classes2Init0(553);
    }

    public CloseClickListener(FloatAdContainer container) {
        this.container = container;
    }

    @Override
    public native void onClick(View v);
}
