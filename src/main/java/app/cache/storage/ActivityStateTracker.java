/*
 * Records the latest lifecycle state of each activity, grouped by task id and keyed by the
 * activity's hashCode in insertion-ordered maps. Each lifecycle callback calls logEvent and then
 * writes a state number through recordState. getLastState finds the entry of the task that was
 * inserted last. On creation that entry drives cleanup: a leftover destroyed marker is removed,
 * and a stopped one makes the new activity's hash the stoppedActivityId. Destruction keeps a
 * destroyed marker only across configuration changes, otherwise it drops the entry, and it clears
 * stoppedActivityId when it matches.
 */
package app.cache.storage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the last recorded lifecycle state of each activity, grouped by task.
 * <p>
 * States: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 */
public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile ActivityStateTracker instance = null;

    /**
     * Task id to a map of activity hashCode to state number, with entries in the order they were
     * first recorded.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    /**
     * Hash of an activity created while its task's last entry was stopped (5); 0 means none.
     */
    public int stoppedActivityId;

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Creates and stores an empty map for an unseen task, so it never returns null.
     */
    public final LinkedHashMap<Integer, Integer> getTaskMap(Activity activity) {
        int taskId = activity.getTaskId();
        LinkedHashMap<Integer, Integer> activities = taskStates.get(taskId);
        if (activities == null) {
            activities = new LinkedHashMap<>();
            taskStates.put(taskId, activities);
        }
        return activities;
    }

    /**
     * Keeps the final entry of the loop, or null for an empty task. put on an existing key keeps
     * its place, so "last" means first recorded most recently: create A, create B, resume A still
     * yields B.
     */
    public final Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map<Integer, Integer> activities = getTaskMap(activity);
        Map.Entry<Integer, Integer> state = null;
        for (Map.Entry<Integer, Integer> entry : activities.entrySet()) {
            state = entry;
        }
        return state;
    }

    /**
     * A later state for the same activity overwrites the earlier one without moving its position
     * in the task map.
     */
    public final void recordState(Activity activity, int state) {
        getTaskMap(activity).put(activity.hashCode(), state);
    }

    public int getStoppedActivityId() {
        return stoppedActivityId;
    }

    // Lifecycle callbacks:
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Read before this activity is recorded, so the entry examined belongs to an earlier
        // activity in the task.
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            // A 6 left behind by a configuration change is dropped now that a new activity exists
            // in the task.
            if (lastState.getValue() == 6) {
                getTaskMap(activity).remove(lastState.getKey());
            } else if (lastState.getValue() == 5) {
                stoppedActivityId = activity.hashCode();
            }
        }
        logEvent(activity, StringDecryptor.decrypt2(new byte[]{}, 43));
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity,
                StringDecoder.decode(new byte[]{}, 85));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity,
                StringDecoder.decode(new byte[]{}, 196));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity,
                StringDecoder.decode(new byte[]{}, 128));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecryptor.decrypt2(new byte[]{}, 200));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // During a configuration change a 6 marker stays, and the next creation in the task
        // removes it; otherwise the entry is removed at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            // We don't need to keep track of it anymore.
            getTaskMap(activity).remove(activity.hashCode());
        }
        // Resets the marker so a destroyed activity's hash is not left as the stopped id.
        if (activity.hashCode() == stoppedActivityId) {
            stoppedActivityId = 0;
        }
        logEvent(activity, StringDecoder.decode(new byte[]{}, 28));
    }

    public final void logEvent(Activity activity, String callback) {

    }

}
