/*
 * ResultCallback keeping a LoginTypeRunnable in a public final field, so that runnable's type and
 * value ints are reachable from the native onResult.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class UpdateUserInfoResultCallback implements ResultCallback {
  public final LoginTypeRunnable runnable;

  static {
    iMoQqgVy.classes2Init0(912);
  }

  public UpdateUserInfoResultCallback(final LoginTypeRunnable r){
    this.runnable = r;
  }

  @Override
  public native void onResult(Result result);
}
