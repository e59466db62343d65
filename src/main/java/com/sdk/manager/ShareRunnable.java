/*
 * Runnable holding a parameter map and a ResultCallback as public final fields; the map is shared
 * by reference with the caller, for the native run.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

import app.sdk.callback.ResultCallback;

public class ShareRunnable implements Runnable {
  public final HashMap map;
  public final ResultCallback callback;

  static {
    iMoQqgVy.classes2Init0(954);
  }

  public ShareRunnable(final SdkManager manager, final HashMap params, final ResultCallback cb){
    this.map = params;
    this.callback = cb;
  }

  @Override
  public native void run();
}
