/*
 * ResultCallback that keeps the UpdateUserInfoRunnable given to it, the same kind
 * InviteResultCallback keeps, for its native onResult.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class UpdateResultCallback implements ResultCallback {
  public final UpdateUserInfoRunnable runnable;

  static {
    iMoQqgVy.classes2Init0(633);
  }

  public UpdateResultCallback(final UpdateUserInfoRunnable r){
    this.runnable = r;
  }

  @Override
  public native void onResult(Result result);
}
