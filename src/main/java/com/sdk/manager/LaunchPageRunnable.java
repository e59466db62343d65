/*
 * Runnable carrying an SdkManager, a page path and an Agent in public final fields, fixed at
 * construction, for its native run method.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import com.channel.core.agent.Agent;

public class LaunchPageRunnable implements Runnable {
  public final SdkManager manager;
  public final String pagePath;
  public final Agent agent;

  static {
    iMoQqgVy.classes2Init0(794);
  }

  public LaunchPageRunnable(SdkManager m, String page, Agent agent){
    this.manager = m;
    this.pagePath = page;
    this.agent = agent;
  }

  @Override
  public native void run();
}
