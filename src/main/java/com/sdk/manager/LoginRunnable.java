/*
 * Runnable that stores an int type and a ResultCallback from its constructor as public final
 * fields; run itself is native.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;

public class LoginRunnable implements Runnable {
  public final int type;
  public final ResultCallback callback;

  static {
    iMoQqgVy.classes2Init0(143);
  }

  public LoginRunnable(final SdkManager manager, final int type, final ResultCallback cb){
    this.type = type;
    this.callback = cb;
  }

  @Override
  public native void run();
}
