/*
 * ResultCallback that keeps the UpdateUserInfoRunnable passed to its constructor in a public final
 * field, beside a native onResult.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class InviteResultCallback implements ResultCallback {
  public final UpdateUserInfoRunnable runnable;

  static {
    iMoQqgVy.classes2Init0(160);
  }

  public InviteResultCallback(final UpdateUserInfoRunnable r){
    this.runnable = r;
  }

  @Override
  public native void onResult(Result result);
}
