/*
 * Runnable with the same string-plus-four-ints shape as FiveArgCallRunnerA, kept in final fields
 * for its own native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class FiveArgCallRunnerB implements Runnable {

   public final String text;

   public final int count;

   public final int index;

   public final int amount;

   public final int level;

   static {
      iMoQqgVy.classes2Init0(951);
   }

    /**
     * The int arguments are positional only, so their order must match exactly.
     */
    public FiveArgCallRunnerB(String text, int count, int index, int amount, int level) {
      this.text = text;
      this.count = count;
      this.index = index;
      this.amount = amount;
      this.level = level;
   }

   @Override
   public native void run();
}
