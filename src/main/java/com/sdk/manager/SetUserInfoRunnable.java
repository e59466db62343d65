/*
 * Runnable keeping the raw HashMap of parameters by reference in a public final field for its
 * native run.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class SetUserInfoRunnable implements Runnable {
  public final HashMap map;

  static {
    iMoQqgVy.classes2Init0(569);
  }

  public SetUserInfoRunnable(final SdkManager manager, final HashMap params){
    this.map = params;
  }

  @Override
  public native void run();
}
