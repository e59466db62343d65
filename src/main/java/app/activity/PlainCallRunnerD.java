/*
 * Runnable holding no state; run is implemented in native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerD implements Runnable {

   static {
      iMoQqgVy.classes2Init0(652);
   }

   @Override
   public native void run();
}
