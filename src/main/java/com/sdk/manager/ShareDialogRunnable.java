/*
 * Runnable keeping one raw HashMap of parameters, by reference, for its native run method.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class ShareDialogRunnable implements Runnable {
  public final HashMap map;

  static {
    iMoQqgVy.classes2Init0(140);
  }

  public ShareDialogRunnable(final SdkManager manager, final HashMap params){
    this.map = params;
  }

  @Override
  public native void run();
}
