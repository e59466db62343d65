/*
 * Runnable holding a raw HashMap and a ResultCallback for its native run; the map is kept by
 * reference, so edits the caller makes before run are still seen.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

import app.sdk.callback.ResultCallback;

public class InviteRunnable implements Runnable {
  public final HashMap map;
  public final ResultCallback callback;

  static {
    iMoQqgVy.classes2Init0(280);
  }

  public InviteRunnable(final SdkManager manager, final HashMap map, final ResultCallback cb){
    this.map = map;
    this.callback = cb;
  }

  @Override
  public native void run();
}
