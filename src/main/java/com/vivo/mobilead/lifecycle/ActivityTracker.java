/*
 * Tracks the app's activities through Application lifecycle callbacks to tell whether the app is
 * in the foreground. After register, each created activity appends its simple class name to
 * activityNames, and each destroyed one removes the last matching name, so the tail of the list
 * counts as the top activity. Resuming any activity, or pausing the top one, flips the background
 * flag and notifies the optional ActivityListener and ForegroundManager. When the list empties,
 * NetworkUtil releases its resources.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.util.LifecycleHost;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ActivityTracker {


    private static final String TAG = StringDecryptor.decrypt2(new byte[]{},54);

 /**
  * The JVM initializes the holder class on its first use, so the single instance is created lazily
  * and only once.
  */
 public static class InstanceHolder {

        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private Activity currentActivity;

    /**
     * Simple class names in creation order. Two live instances of one class appear as two entries.
     */
    private final LinkedList<String> activityNames;

    private boolean background = false;


    private ActivityListener listener;

    private LifecycleHost appState;

    public boolean isBackground() {
        return background;
    }

    /**
     * A null application is ignored, and the tracker records nothing until this has been called.
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        activityNames = new LinkedList<String>();
        background = false;
        new LinkedHashMap<>();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any resume marks the app as foreground. The listener is told first, then
            // ForegroundManager receives both the event and the new state, and the resumed
            // activity becomes the current one.
            background = false;
            if (listener != null) {
                listener.onForeground();
            }
            ForegroundManager.getInstance().onForeground();
            ForegroundManager.getInstance().setForeground(!isBackground());
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the activity whose name is last in the list counts as going to the
            // background. Android pauses the old activity before a new one is created, so moving
            // between activities produces onBackground and then onForeground when the next
            // activity resumes.
            if (isTopActivity(activity)) {
                background = true;
                if (listener != null) {
                    listener.onBackground();
                }
                ForegroundManager.getInstance().onBackground();
                ForegroundManager.getInstance().setForeground(!isBackground());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (ActivityTracker.this.appState != null) {
                ActivityTracker.this.appState.onDestroy();
                throw null;
            }
            removeActivity(activity);
            // Once the last tracked activity is destroyed, NetworkUtil.release runs.
            if (activityNames.size() == 0) {


                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{},46));
                // 当前应用没有任何页面运行
                NetworkUtil.release();
            }
        }
    };

    private void addActivity(Activity activity) {
        if (activity == null || activity.getClass() == null
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        activityNames.add(activityName);
    }

    /**
     * activity销毁，从栈中移除
     *
     * @param activity 删除的activity
     */
    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        // Removing the last occurrence drops the entry most recently added for that class name.
        activityNames.removeLastOccurrence(activity.getClass().getSimpleName());
    }

    /**
     * 判断当前浏览的activity是否是栈顶activity
     */
    public boolean isTopActivity(Activity activity) {
        // With an empty list or an unnamed activity the answer is true, so that pause is treated
        // as leaving the foreground.
        if (activityNames.size() == 0 || activity == null || activity.getClass() == null
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String currentActivityName = activity.getClass().getSimpleName();

        if (currentActivityName.equals(activityNames.get(activityNames.size() - 1))) {
            return true;
        }

        return false;
    }

    /**
     * 获取当前activity集合
     */
    public LinkedList<String> getActivityNames() {
        // Returns the live list rather than a copy, so a caller's changes alter the tracking.
        return activityNames;
    }

    /**
     * 获取栈顶activity名
     */
    public String getTopActivityName() {
        // Returns an empty string when no activity is tracked.
        if (activityNames.isEmpty()) {
            return "";
        }

        return activityNames.getLast();
    }

    public Activity getCurrentActivity() {
        // The most recently resumed activity, or null before the first resume.
        return currentActivity;
    }

    public interface ActivityListener {
        void onForeground();

        void onBackground();
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    public static String getTag() {
        return TAG;
    }
}
