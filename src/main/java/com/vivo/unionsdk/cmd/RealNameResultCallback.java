/*
 * Carries key 30005; doExec reports "verified" and "age" to UnionSdkManager.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/** The account's real-name state; age -1 when it could not be had. */
public class RealNameResultCallback extends Callback {
    public static final int KEY = 30005;

    public RealNameResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        // Only "true" means verified, and -1 is the fallback given to Helpers.stringToInt for the
        // age.
        UnionSdkManager.getInstance().onRealNameInfoResult(Boolean.parseBoolean(getParam("verified")),
                Helpers.stringToInt(getParam("age"), -1));
    }
}
