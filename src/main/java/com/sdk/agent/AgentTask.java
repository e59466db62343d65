/*
 * Runnable built around an SdkAgent argument; its run method is implemented natively.
 */
package com.sdk.agent;

import android.support.util.iMoQqgVy;

public class AgentTask implements Runnable {
  static {
    iMoQqgVy.classes2Init0(943);
  }

  public AgentTask(final SdkAgent agent){}
  @Override
  public native void run();
}
