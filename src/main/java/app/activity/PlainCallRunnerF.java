/*
 * Runnable with no fields; its run body lives in native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerF implements Runnable {

   static {
      iMoQqgVy.classes2Init0(844);
   }

   @Override
   public native void run();
}
