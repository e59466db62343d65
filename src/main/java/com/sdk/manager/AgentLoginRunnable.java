/*
 * Runnable that records the int type given at construction in a public final field for its native
 * run.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

public class AgentLoginRunnable implements Runnable{
  public final int type;

  static {
    iMoQqgVy.classes2Init0(624);
  }

  public AgentLoginRunnable(final SdkManager manager, final int type){
    this.type = type;
  }

  @Override
  public native void run();
}
