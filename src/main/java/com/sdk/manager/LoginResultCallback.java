/*
 * ResultCallback bound to one AgentLoginRunnable, whose public type field stays reachable through
 * this callback's final field from the native onResult.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class LoginResultCallback implements ResultCallback {

  public final AgentLoginRunnable runnable;

  static {
    iMoQqgVy.classes2Init0(839);
  }

  public LoginResultCallback(final AgentLoginRunnable r){
    this.runnable = r;
  }

  @Override
  public native void onResult(Result result);
}
