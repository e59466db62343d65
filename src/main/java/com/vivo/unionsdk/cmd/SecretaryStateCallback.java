/*
 * Carries key 30010; doExec passes the running and failed flags and the retry count to
 * UnionSdkManager.updateFloatState.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/** The secretary's state after its check (jump 25): still running, or done and whether it failed. */
public class SecretaryStateCallback extends Callback {
    public static final int KEY = 30010;

    public SecretaryStateCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // Each flag is true only for "true"; an absent retryCount uses the fallback 0.
        UnionSdkManager.getInstance().updateFloatState(Boolean.parseBoolean(getParam("running")),
                Boolean.parseBoolean(getParam("failed")), Helpers.stringToInt(getParam("retryCount"), 0));
    }
}
