/*
 * Runnable with the same three-ints-then-string shape as IntsStringCallRunner, but a separate
 * class with its own static initializer and native run.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class IntsStringCallRunnerB2 implements Runnable {
   public final int count;

    public final int index;

    public final int amount;

    public final String text;

   static {
      iMoQqgVy.classes2Init0(96);
   }

    public IntsStringCallRunnerB2(int count, int index, int amount, String text) {
      this.count = count;
      this.index = index;
      this.amount = amount;
      this.text = text;
   }

   @Override
   public native void run();
}
