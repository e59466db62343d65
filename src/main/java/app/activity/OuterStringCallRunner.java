/*
 * Runnable constructed from a NativeSdkBridge and a string, which it keeps in a final field for
 * native run.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class OuterStringCallRunner implements Runnable {

   public final String text;

   static {
      iMoQqgVy.classes2Init0(551);
   }

   public OuterStringCallRunner(NativeSdkBridge outer, String text) {
      this.text = text;
   }

   @Override
   public native void run();
}
