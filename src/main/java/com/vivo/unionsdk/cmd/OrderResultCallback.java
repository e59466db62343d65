/*
 * Carries key 30009; doExec passes the raw "orders" text to UnionSdkManager, null when absent.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.UnionSdkManager;

/** Missed orders found by the game-center app, as a JSON array. */
public class OrderResultCallback extends Callback {
    public static final int KEY = 30009;

    public OrderResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean hasPermission) {
        UnionSdkManager.getInstance().notifyOrder(getParam("orders"));
    }
}
