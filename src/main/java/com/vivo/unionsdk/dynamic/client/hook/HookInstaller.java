/*
 * Logs the hook value it is given and then runs the start-up task straight away, synchronously on
 * the caller's thread, before install returns.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Runs the rest of a client's start once its hooks are in. The built-in client installs no hooks (they belong
 * to a plugin client, which does not load here), so the task runs at once.
 */
public class HookInstaller {

    public static void install(Context context, String hookValue, SafetyTask task) {
        LOG.d("HookInstaller", "hooks: " + hookValue);
        task.run();
    }
}
