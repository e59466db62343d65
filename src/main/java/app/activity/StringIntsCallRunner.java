/*
 * Runnable storing a string and three ints for native run; the constructor takes index and amount
 * before count, unlike IntsStringCallRunner.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringIntsCallRunner implements Runnable {

   public final String text;

   public final int index;

   public final int amount;

   public final int count;

   static {
      iMoQqgVy.classes2Init0(724);
   }

    public StringIntsCallRunner(String text, int index, int amount, int count) {
      this.text = text;
      this.index = index;
      this.amount = amount;
      this.count = count;
   }

   @Override
   public native void run();
}
