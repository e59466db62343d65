/*
 * Runnable built from a NativeSdkBridge, with no fields, whose run method is implemented natively.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class OuterPlainCallRunner implements Runnable {

   static {
      iMoQqgVy.classes2Init0(17);
   }

   public OuterPlainCallRunner(NativeSdkBridge outer) {
   }

   @Override
   public native void run();
}
