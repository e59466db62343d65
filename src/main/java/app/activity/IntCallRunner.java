/*
 * Runnable carrying one int, fixed at construction, which its native run method reads.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class IntCallRunner implements Runnable {
   public final int count;

   static {
      iMoQqgVy.classes2Init0(735);
   }

    public IntCallRunner(int count) {
      this.count = count;
   }

   @Override
   public native void run();
}
