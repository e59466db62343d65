/*
 * Holds one process-wide state number and tells registered listeners about each change. A listener
 * added later is first brought up to date by a replay of earlier states, posted to the UI thread.
 * init hooks a ForegroundActivityTracker to the application's lifecycle callbacks and seeds it
 * with already known activities. That tracker then drives setState and supplies the top activity.
 * setState ignores a repeat of the current value.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.lifecycle.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 跟踪应用的 Activity 状态，并通知已注册的监听器
 */
public class ActivityTracker {

    // 初始状态为 1
    private int state = 1;
    /**
     * Kept free of duplicates by addListener; setState walks a copy, so a listener may remove
     * itself while being notified.
     */
    private List<ActivityStateListener> listeners = new ArrayList<>();
    /**
     * Returns null from getTopActivity until init has registered it and activities have been
     * recorded.
     */
    private ForegroundActivityTracker foregroundTracker = new ForegroundActivityTracker();

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    public static class SingletonHolder {
        /**
         * Built on the first getInstance call, when the JVM initialises the holder class.
         */
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    // 按顺序补发当前状态之前的各个状态给新加入的监听器
    private void notifyListenerState(final ActivityStateListener listener) {

        // Captured now, so a setState that runs before the posted task does not change what is
        // replayed.
        final int currentState = state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Replay by captured state: 2 or 6 gives 1,2; 3 or 5 gives 1,2,3; 4 gives 1,2,3,4;
                // anything else, such as 7, gives only 1. For example, state 5 gives the calls 1,
                // 2, 3.
                listener.onStateChanged(1);
                if (currentState == 2
                        || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3
                        || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    private ActivityTracker() {
    }

    public void init(Context context, SparseArray<ActivityInfo> initActivities) {
        foregroundTracker.register(context);
        foregroundTracker.registerExistingActivities(initActivities);
    }

    public Activity getTopActivity(){
        return foregroundTracker.getResumedActivity();
    }

    public void addListener(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Runs even when the listener was already registered, so a repeated add replays again.
        notifyListenerState(listener);
    }

    public void setState(final int state) {

        // A repeated value is only logged, and listeners get no callback.
        if (this.state == state) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 130), StringDecryptor.decrypt2(new byte[]{}, 130) + state);
            return;
        }
        this.state = state;
        LOG.d(StringDecoder.decode(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 227) + state);
        // Copy taken so listeners may add or remove themselves during the loop without disturbing
        // the iteration.
        ArrayList<ActivityStateListener> listenerList = new ArrayList(listeners);
        for (ActivityStateListener listener : listenerList) {
            listener.onStateChanged(state);
        }
    }

    public int getState() {
        return state;
    }
}
