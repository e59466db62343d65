/*
 * PayBase subclass whose Application hooks, pay-type query and extra final method are all native,
 * reached only after Java has run the static block.
 */
package com.sdk.agent;

import android.app.Application;
import android.content.Context;
import android.support.util.iMoQqgVy;

import com.pay.base.PayBase;

public class SdkAgent extends PayBase {

  static {
    iMoQqgVy.classes2Init0(233);
  }

  public final native void o0o0oO();

  @Override
  public native void onCreate(Application app);

  @Override
  public native void attachBaseContext(Application application, Context context);

  @Override
  public native int getPayType();
}
