/*
 * Single-method callback through which an overlay forwards each MotionEvent it receives.
 */
package ad.ui.overlay;

import android.view.MotionEvent;

/** Gets the touch events of an overlay. */
public interface OnTouchCallback {

    void dispatchTouch(MotionEvent event);
}
