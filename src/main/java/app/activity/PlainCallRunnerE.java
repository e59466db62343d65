/*
 * Stateless Runnable whose run method is implemented in native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerE implements Runnable {

   static {
      iMoQqgVy.classes2Init0(784);
   }

   @Override
   public native void run();
}
