/*
 * Delivers a named command's answer: doExec takes the command, code and data params of this
 * callback and hands them to UnionSdkManager.onUnionCommandResult, whatever hasPermission is.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;

/** The answer to a named command (VivoUnionCommand). */
public class UnionCommandResultCallback extends Callback {
    public static final int KEY = 30008;

    public UnionCommandResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        UnionSdkManager.getInstance().onUnionCommandResult(getParam("command"), getParam("code"), getParam("data"));
    }
}
