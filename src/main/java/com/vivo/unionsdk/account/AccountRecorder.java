/*
 * An eager singleton that holds one reference. Each record call replaces the previous account, and
 * passing null clears it.
 */
package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.cache.PluginInfo;

/** Keeps the account of the last login handed to the game. */
public class AccountRecorder {
    private static final AccountRecorder INSTANCE = new AccountRecorder();
    private PluginInfo lastAccount;

    public static AccountRecorder getInstance() {
        return INSTANCE;
    }

    public void record(PluginInfo info) {
        this.lastAccount = info;
    }
}
