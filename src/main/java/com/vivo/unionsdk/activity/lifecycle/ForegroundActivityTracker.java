/*
 * Turns per-activity lifecycle events into app-level states on the ActivityTracker singleton, and
 * also listens to that singleton. It remembers the hash of the last resumed main activity (as
 * judged by ActivityFilter) and of the last resumed other activity. getResumedActivity prefers the
 * main one. After seeding, it subscribes; when the tracker reaches state 2, it unsubscribes and
 * pushes 3 and/or 4 based on what is recorded. Events are only recorded while the tracker is still
 * at 1.
 */
package com.vivo.unionsdk.activity.lifecycle;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ForegroundActivityTracker extends ActivityLifecycleRecorder implements ActivityStateListener {

    private int mainActivityHash;
    private int otherActivityHash;

    /**
     * Entries already recorded are kept. A seeded entry in state 3 becomes the main candidate
     * without an ActivityFilter check.
     */
    public void registerExistingActivities(SparseArray<ActivityInfo> initActivities) {
        for (int idx = 0; idx < initActivities.size(); idx++) {
            int activityId = initActivities.keyAt(idx);
            LOG.d(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 119) + activityId);
            if (activities.get(activityId) == null) {
                activities.put(activityId, initActivities.valueAt(idx));
                if (initActivities.valueAt(idx).mState == 3) {
                    mainActivityHash = activityId;
                }
            }
        }

        // Subscribes after seeding, so a replayed state 2 sees the seeded entries.
        ActivityTracker.getInstance().addListener(this);
    }

    public Activity getResumedActivity() {
        // The stored hashes stay after their activity is destroyed; the entry is gone, so the
        // lookup yields null and the next choice is tried.
        ActivityInfo mainAct = activities.get(mainActivityHash);
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 180) + mainActivityHash + StringDecryptor.decrypt2(new byte[]{}, 158) + mainAct);
        if (mainAct != null) {
            return mainAct.mActivity;
        }
        ActivityInfo activityInfo = activities.get(otherActivityHash);
        return activityInfo != null ? activityInfo.mActivity : null;
    }

    @Override
    public void onActivityStateChanged(Activity activity, int state) {
        int activityHasCode = activity.hashCode();
        // Read before super updates the array, so this is true only when nothing was recorded
        // before this event.
        int activitySize = activities.size();
        boolean isFirstActivity = activitySize == 0;
        boolean appIsNotForeground = false;
        boolean appIsPause = false;

        // 3 = resumed, 4 = paused, 5 = stopped
        if (state == 3) {
            if (ActivityFilter.isMainActivity(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder.decode(new byte[]{}, 192), StringDecryptor.decrypt2(new byte[]{}, 177));
                mainActivityHash = activityHasCode;
            } else {
                LOG.d(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 55));
                otherActivityHash = activityHasCode;
            }
        } else {
            // Pause and stop matter here only for the current main activity; the same events from
            // other activities set no flag.
            if ((mainActivityHash == activityHasCode) && (state == 5)) {
                LOG.d(StringDecoder.decode(new byte[]{}, 69), StringDecryptor.decrypt2(new byte[]{}, 254));
                appIsNotForeground = true;
            } else if ((mainActivityHash == activityHasCode) && (state == 4)) {
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 158), StringDecryptor.decrypt2(new byte[]{}, 129));
                appIsPause = true;
            }
        }
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 114) + activityHasCode + StringDecoder.decode(new byte[]{}, 184) + state);

        // The array is updated first, so the size check below counts this event; destroying the
        // last activity gives 0 and then state 6.
        super.onActivityStateChanged(activity, state);
        // While the tracker is still at its initial state, events are only recorded.
        if (ActivityTracker.getInstance().getState() == 1) {
            return;
        }

        // One event can send several states in order. For example, with an empty array and the
        // tracker past 1, a main activity's resume sends 3, then 4.
        if (isFirstActivity) {
            ActivityTracker.getInstance().setState(3);
        }
        if (appIsNotForeground) {
            // The main activity's stop sends 7; its pause sends 5.
            ActivityTracker.getInstance().setState(7);
        }
        if (appIsPause) {
            ActivityTracker.getInstance().setState(5);
        } else if ((state == 3) && ActivityFilter.isMainActivity(activity.getClass().getCanonicalName())) {
            ActivityTracker.getInstance().setState(4);
        }
        if (activities.size() == 0) {
            ActivityTracker.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            // A one-time reaction. Removing itself here is allowed because setState notifies from
            // a copy of the list.
            ActivityTracker.getInstance().removeListener(this);
            if (activities.size() > 0) {
                // Any recorded activity gives 3, and a still-recorded main activity then gives 4,
                // matching what live resume events would have sent.
                ActivityTracker.getInstance().setState(3);
            }
            if (activities.get(mainActivityHash) != null) {
                ActivityTracker.getInstance().setState(4);
            }
        }
    }
}
