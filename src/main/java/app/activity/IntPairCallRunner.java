/*
 * Runnable holding two ints, set in the constructor, for its native run method to act on.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class IntPairCallRunner implements Runnable {

   public final int count;

   public final int index;

   static {
      iMoQqgVy.classes2Init0(545);
   }

    public IntPairCallRunner(int count, int index) {
      this.count = count;
      this.index = index;
   }

   @Override
   public native void run();
}
