/*
 * Stateless Runnable whose run method is implemented in native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerM implements Runnable {

   static {
      iMoQqgVy.classes2Init0(683);
   }

   @Override
   public native void run();
}
