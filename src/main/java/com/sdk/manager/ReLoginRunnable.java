/*
 * Runnable storing a single int type in a public final field; run is native.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

public class ReLoginRunnable implements Runnable{
  public final int type;

  static {
    iMoQqgVy.classes2Init0(471);
  }

  public ReLoginRunnable(final SdkManager manager, final int type){
    this.type = type;
  }
  @Override
  public native void run();
}
