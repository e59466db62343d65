/*
 * Stateless Runnable whose run method is supplied by native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerG implements Runnable {

   static {
      iMoQqgVy.classes2Init0(876);
   }

   @Override
   public native void run();
}
