/*
 * Switches one held view between VISIBLE and GONE. release also drops the reference, so a later
 * display() does nothing until view is set again.
 */
package ad.splash;

import android.view.View;

/** The splash ad's view: shown on display, hidden on release. */
public class AdViewManager {
    public View view;

    public void display() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        view = null;
    }
}
