/*
 * Runnable holding two ints for its native run, built from the same int pair that
 * SdkManager.updateUserInfo takes.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

public class UpdateUserInfoRunnable implements Runnable {
  public final int type;
  public final int value;

  static {
    iMoQqgVy.classes2Init0(585);
  }

  public UpdateUserInfoRunnable(final SdkManager manager, final int value, final int gameLevel){
    // Parameter value lands in type and gameLevel in value: arguments (m, 2, 30) give type 2 and
    // value 30.
    this.type = value;
    this.value = gameLevel;
  }

  @Override
  public native void run();
}
