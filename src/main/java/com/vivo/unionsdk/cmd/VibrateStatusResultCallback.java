/*
 * Passes the vibration status to UnionSdkManager.onVibrateStatus: the "status" param is turned
 * into an int by Helpers.stringToInt, with 2 given as its fallback value.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/** Whether vibration is enabled, as a status code. */
public class VibrateStatusResultCallback extends Callback {
    public static final int KEY = 30007;

    public VibrateStatusResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        UnionSdkManager.getInstance().onVibrateStatus(Helpers.stringToInt(getParam("status"), 2));
    }
}
