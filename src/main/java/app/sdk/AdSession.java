/*
 * Singleton lifecycle listener that remembers the last resumed activity through a weak reference
 * and forgets it when that activity is destroyed. getActivity returns null before any resume,
 * after that activity's destroy, or once the activity has been collected. It tracks activities
 * only after it is registered through Application.registerActivityLifecycleCallbacks.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the activity in front; the app's Application registers it. */
public class AdSession implements Application.ActivityLifecycleCallbacks {

    private static final AdSession INSTANCE = new AdSession();

    /**
     * Weak, so tracking the current activity never keeps it from being garbage collected.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static AdSession getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity, so destroying an older activity in the background does not clear the
        // one in front.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    /**
     * The remaining callbacks are empty: only resume and destroy change the tracked activity.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
