/*
 * Runnable holding two ints, type and value, set once in the constructor; run is native, and
 * UpdateUserInfoResultCallback is built around an instance.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

public class LoginTypeRunnable implements Runnable {
  public final int type;
  public final int value;

  static {
    iMoQqgVy.classes2Init0(153);
  }

  public LoginTypeRunnable(final SdkManager manager, final int type, final int value){
    this.type = type;
    this.value = value;
  }

  @Override
  public native void run();
}
