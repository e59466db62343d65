/*
 * Runnable that stores the constructor's id, p and cb as wxId, path and callback, matching the
 * parameter types of SdkManager.openWxCustomer, for its native run.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;

public class OpenWxCustomerRunnable implements Runnable {
  public final  String wxId;
  public final  String path;
  public final  ResultCallback callback;

  static {
    iMoQqgVy.classes2Init0(714);
  }

  public OpenWxCustomerRunnable(final SdkManager manager, final String id, final String p, final ResultCallback cb){
    this.wxId = id;
    this.path = p;
    this.callback = cb;
  }
  @Override
  public native void run();
}
