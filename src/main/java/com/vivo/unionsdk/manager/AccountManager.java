/*
 * Tracks the host app's activities and routes account login results to per-activity callbacks.
 * `init` must run first: it captures the application context, package name and app type, and
 * registers lifecycle callbacks. Those callbacks keep `currentActivity`, the resumed-state map and
 * the callback map in step with the activity stack. `onLoginResult` records success in default
 * shared preferences, hands the account identifier to `CacheStore` and notifies every registered
 * callback, reporting each login or cancel through `ReportUtils`. `jumpToWebPage` opens a client
 * activity for an http or https URL, preferring the last accepted resumed activity.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AccountManager {
    /**
     * Created on the first `getInstance` call; every caller then shares its callbacks and activity
     * state.
     */
    private static AccountManager instance;

    private boolean loggingIn;
    private Context context;
    /**
     * Keyed by canonical class name, so a second instance of the same Activity class replaces the
     * first one's callback. It is created lazily in `registerCallback`.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    /**
     * Last resumed activity that passed `ActivityFilter`; it is cleared only when that same
     * instance is destroyed.
     */
    private Activity currentActivity = null;
    /**
     * One entry per canonical class name, so two live instances of one class share a single flag.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<>();
    private int appType;
    private String packageName;

    private PluginInfo loginInfo;

    public PluginInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean isAnyActivityResumed() {
        // True if at least one tracked class last reported resumed; classes never seen by the
        // lifecycle callbacks don't count.
        return resumedActivities.containsValue(true);
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo config) {
        // Only the first call takes effect; later calls keep the first context and app type and
        // just log a warning.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = config.getAppType();
            String initInfo = StringDecryptor.decrypt(new byte[]{}, 205) + packageName + StringDecryptor.decrypt(new byte[]{}, 119) + appType;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 47), initInfo);
            // The cast relies on `getApplicationContext` returning the `Application` object.
            registerLifecycle((Application) this.context);
        } else {
            LOG.w(StringDecryptor.decrypt(new byte[]{}, 101), StringDecryptor.decrypt(new byte[]{}, 248));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) return;
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        String simpleName = activity.getClass().getCanonicalName();
        // A null `callback` is stored as well; `onLoginResult` skips such entries.
        callbacks.put(simpleName, callback);
    }

    public void onLoginResult(int resultCode, PluginInfo info, int errorCode) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Success needs both code 0 and non-null info; code 0 with null info counts as failure
            // here and takes the cancel path below.
            boolean loginSucceed = resultCode == 0 && info != null;
            prefs.edit().putBoolean(StringDecoder.decode(new byte[]{}, 234), loginSucceed).commit();
        }

        if (info != null) {
            // Runs even when `context` was null above, so the identifier is stored for any
            // non-null info.
            CacheStore.getInstance(context).setKey(info.getIdentifier());
        }

        if (callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) continue;
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 111) + entry.getKey());
                }
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 202), StringDecryptor.decrypt(new byte[]{}, 101) + callback.toString());

                // Dispatch rules: code 0 with info gives a login, code 2 a logout carrying
                // `errorCode`, and any other code a cancel. For example, code 1 with valid info
                // still cancels.
                if (resultCode == 0 && info != null) {
                    callback.onVivoAccountLogin(info.getUsername(), info.getUid(), info.getToken());
                    // Reporting happens inside the loop, so one report is sent per registered
                    // non-null callback.
                    reportLogin(resultCode, info.getIdentifier(), info.getUsername());
                } else if (resultCode == 2) {
                    callback.onVivoAccountLogout(errorCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportLogin(resultCode, null, null);
                }
            }
        }
    }

    private void reportLogin(int resultCode, String accountId, String accountName) {
        // The report flag depends only on the result code: code 0 and every other code each map to
        // their own value. Account id and name are null on the cancel path.
        String isLogin = null;

        if (resultCode == 0) {
            isLogin = StringDecoder.decode(new byte[]{}, 41);
        } else if (resultCode == 2) {
            isLogin = null;
        } else {
            isLogin = StringDecoder.decode(new byte[]{}, 72);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(new byte[]{}, 221), StringDecryptor.decrypt(new byte[]{}, 188));
        map.put(StringDecryptor.decrypt(new byte[]{}, 254), isLogin);
        map.put(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 187));
        ReportUtils.reportData(map, context, appType, packageName, accountId, accountName);
    }

    public void sendAccountAction(String action) {
        String[] params = new String[1];
        params[0] = TextUtils.isEmpty(action) ? StringDecryptor.decrypt(new byte[]{}, 150) : StringDecoder.decode(new byte[]{}, 65);
        ReportUtils.reportParams(context, StringDecryptor.decrypt(new byte[]{}, 151), params);
    }

    public void jumpToWebPage(Activity curActivity, String url, int type) {
        // Returns silently unless the URL uses http or https.
        if (!URLUtil.isNetworkUrl(url)) return;
        HashMap<String, String> extra = new HashMap<>();
        extra.put(StringDecryptor.decrypt(new byte[]{}, 84), String.valueOf(1001));
        extra.put(StringDecoder.decode(new byte[]{}, 55), url);
        extra.put(StringDecryptor.decrypt(new byte[]{}, 36), String.valueOf(type));
        // Launches from the last accepted resumed activity when there is one. The package name
        // still comes from `curActivity`, which therefore must not be null.
        Activity activity = (currentActivity != null) ? currentActivity : curActivity;
        JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[]{}, 120),
                curActivity.getPackageName(), extra);
    }

    public void setLoginInfo(PluginInfo info) {
        this.loginInfo = info;
    }

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every lifecycle event except resume clears `loggingIn`, so it stays true only
                // between an accepted resume and the next event.
                AccountManager.this.loggingIn = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AccountManager.this.loggingIn = false;
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    // Drops the callback for the whole class, including any that another live
                    // instance of it registered.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AccountManager.this.loggingIn = false;
                // Pauses are recorded for every class, but only accepted classes are ever marked
                // resumed, so others only add false entries.
                resumedActivities.put(activity.getClass().getCanonicalName(),false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Classes rejected by `ActivityFilter` never become `currentActivity` or count as
                // resumed.
                if (ActivityFilter.accept(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    AccountManager.this.loggingIn = true;
                    resumedActivities.put(activity.getClass().getCanonicalName(),true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                AccountManager.this.loggingIn = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AccountManager.this.loggingIn = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AccountManager.this.loggingIn = false;
            }
        });
    }
}
