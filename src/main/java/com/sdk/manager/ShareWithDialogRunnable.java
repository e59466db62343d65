/*
 * Runnable storing a raw HashMap by reference in a public final field; run is native.
 */
package com.sdk.manager;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class ShareWithDialogRunnable implements Runnable{
  public final HashMap map;

  static {
    iMoQqgVy.classes2Init0(858);
  }

  public ShareWithDialogRunnable(final SdkManager manager, final HashMap params){
    this.map = params;
  }

  @Override
  public native void run();
}
