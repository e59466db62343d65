/*
 * ResultCallback built from a ShareDialogRunnable but storing no field; each onResult call is
 * handled natively.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import app.sdk.callback.ResultCallback;
import app.sdk.callback.Result;

public class ShareDialogResultCallback implements ResultCallback {
  static {
    iMoQqgVy.classes2Init0(479);
  }

  public ShareDialogResultCallback(final ShareDialogRunnable r){}

  @Override
  public native void onResult(Result result);
}
