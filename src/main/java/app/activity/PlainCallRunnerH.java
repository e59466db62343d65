/*
 * Runnable holding no state; run is implemented in native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerH implements Runnable {

   static {
      iMoQqgVy.classes2Init0(885);
   }

   @Override
   public native void run();
}
