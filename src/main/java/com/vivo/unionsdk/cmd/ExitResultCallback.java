/*
 * Carries key 30004; doExec routes on the "confirm" flag to the manager's confirm or cancel
 * method, passing "reason" either way.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;

/** The player's answer on the exit page. */
public class ExitResultCallback extends Callback {
    public static final int KEY = 30004;

    public ExitResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // A missing or non-"true" value cancels, so a malformed answer never exits the game.
        if (Boolean.parseBoolean(getParam("confirm"))) {
            UnionSdkManager.getInstance().onExitConfirm(getParam("reason"));
        } else {
            UnionSdkManager.getInstance().onExitCancel(getParam("reason"));
        }
    }
}
