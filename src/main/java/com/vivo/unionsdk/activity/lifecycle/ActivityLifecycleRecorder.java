/*
 * Records the latest lifecycle stage of each activity in a SparseArray keyed by the activity's
 * hashCode, fed by Application lifecycle callbacks once register has run. The events created,
 * started, resumed, paused and stopped map to 1 through 5 and update or insert an entry. Destroyed
 * (6) removes the entry, so the array holds only activities not yet destroyed. Save-instance-state
 * events are ignored. Subclasses override onActivityStateChanged and call through to keep the
 * array current.
 */
package com.vivo.unionsdk.activity.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 记录各 Activity 的生命周期状态：
 * 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
 */
public class ActivityLifecycleRecorder {

    /**
     * Public and returned as-is by getActivities, so callers share this live array rather than a
     * copy.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();

    /**
     * A single instance is reused, so unregister removes exactly the object that register added.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onActivityStateChanged(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onActivityStateChanged(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityStateChanged(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onActivityStateChanged(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onActivityStateChanged(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onActivityStateChanged(activity, 6);
        }
    };

    public void register(Context context) {
        // Casts the application context to Application, so the context must belong to a normal
        // application.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    public void onActivityStateChanged(Activity activity, int state) {

        int activityId = activity.hashCode();

        LOG.d(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 78) + activityId + StringDecryptor.decrypt2(new byte[]{}, 6) + state);
        if (state == 6) {
            // Removing a key that is not present does nothing, so a destroy for an unrecorded
            // activity is harmless.
            activities.remove(activityId);
        } else {
            if (activities.get(activityId) != null) {
                // Updated in place, so the same ActivityInfo object, including one seeded from
                // outside, sees the new state.
                activities.get(activityId).mState = state;
            } else {
                activities.put(activityId, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }

}
