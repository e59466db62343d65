/*
 * ResultCallback constructed from a ShareWithDialogRunnable, holding no fields; onResult is
 * implemented natively.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class ShareResultCallback implements ResultCallback {
  static {
    iMoQqgVy.classes2Init0(506);
  }

  public ShareResultCallback(final ShareWithDialogRunnable runnable){}

  @Override
  public native void onResult(Result result);
}
