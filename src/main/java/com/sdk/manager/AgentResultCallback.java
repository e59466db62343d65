/*
 * ResultCallback with no fields; each Result passed to onResult is handled entirely in native
 * code.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class AgentResultCallback implements ResultCallback {

  static {
    iMoQqgVy.classes2Init0(813);
  }

  public AgentResultCallback(final SdkManager manager){}

  @Override
  public native void onResult(Result result);
}
