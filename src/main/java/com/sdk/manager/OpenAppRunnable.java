/*
 * Runnable that keeps only the int type passed at construction; the work happens in its native
 * run.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

public class OpenAppRunnable implements Runnable {
  public final int type;

  static {
    iMoQqgVy.classes2Init0(108);
  }

  public OpenAppRunnable(final SdkManager manager, final int type){
    this.type = type;
  }
  @Override
  public native void run();
}
