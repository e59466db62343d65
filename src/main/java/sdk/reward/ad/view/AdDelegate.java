/*
 * Keeps only a weak link to an activity. release finishes it unless it is already finishing, then
 * clears the link, so any later release does nothing.
 */
package sdk.reward.ad.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The page that shows a reward ad; releasing it closes the page. */
public class AdDelegate {
    public WeakReference<Activity> page = new WeakReference<>(null);

    public void release() {
        Activity activity = page.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        page.clear();
    }
}
