/*
 * Lazily creates one process-wide holder for a private SharedPreferences file, opened through
 * AppManager's context when the instance is built.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AppManager;

import app.crypto.StringDecryptor;

/**
 * @description SharedPreferences 管理类
 */
public class SharedPrefsManager {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SharedPrefsManager instance;
    private SharedPreferences prefs;

    /**
     * If AppManager has no context yet, prefs stays null, and because the instance is cached it
     * remains null for the life of the process.
     */
    private SharedPrefsManager() {
        if (AppManager.getInstance().getContext() != null) {
            prefs = AppManager.getInstance().getContext().getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 9), Context.MODE_PRIVATE);
        }
    }

    public static SharedPrefsManager getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    instance = new SharedPrefsManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        SharedPreferences p = prefs;
    }


}
