/*
 * A callback with one method that gets a MotionEvent but no View, and returns nothing.
 */
package ads.ui.listener;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchEvent(MotionEvent event);
}
