/*
 * Runnable storing an int type and a ResultCallback as public final fields, the same shape as
 * LoginRunnable; run is native.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;

public class LogoutRunnable implements Runnable{
  public final int type;
  public final ResultCallback callback;

  static {
    iMoQqgVy.classes2Init0(32);
  }

  public LogoutRunnable(final SdkManager manager, final int type, final ResultCallback cb){
    this.type = type;
    this.callback = cb;
  }

  @Override
  public native void run();
}
