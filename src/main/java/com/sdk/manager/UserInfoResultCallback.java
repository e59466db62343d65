package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

/**
 * Has no instance fields, so onResult depends on its Result argument and shared state.
 */
public class UserInfoResultCallback implements ResultCallback {
  static {
    iMoQqgVy.classes2Init0(922);
  }

  public UserInfoResultCallback(final SetUserInfoRunnable runnable){}

  @Override
  public native void onResult(Result result);
}
