/*
 * Runnable capturing three ints and a string; the final fields keep their constructed values and
 * are read by the native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class IntsStringCallRunner implements Runnable {
   public final int count;

    public final int index;

    public final int amount;

    public final String text;

   static {
      iMoQqgVy.classes2Init0(589);
   }

    public IntsStringCallRunner(int count, int index, int amount, String text) {
      this.count = count;
      this.index = index;
      this.amount = amount;
      this.text = text;
   }

   @Override
   public native void run();
}
