/*
 * Carries key 30003; doExec passes "code", "message" and "agreementNo" to UnionSdkManager
 * unchanged.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;

/** A pay agreement's signing outcome. */
public class SignPayResultCallback extends Callback {
    public static final int KEY = 30003;

    public SignPayResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // No branching on code here: any of the three may be null when absent.
        UnionSdkManager.getInstance().onSignPayResult(getParam("code"), getParam("message"), getParam("agreementNo"));
    }
}
