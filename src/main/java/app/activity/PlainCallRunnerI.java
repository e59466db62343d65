/*
 * Stateless Runnable whose run method is implemented in native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class PlainCallRunnerI implements Runnable {

   static {
      iMoQqgVy.classes2Init0(768);
   }

   @Override
   public native void run();
}
