/*
 * Runnable that stores one string and four ints given at construction; its native run method
 * consumes them when the task executes.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class FiveArgCallRunnerA implements Runnable {

   public final String text;

   public final int count;

   public final int index;

   public final int amount;

   public final int level;

   static {
      iMoQqgVy.classes2Init0(935);
   }

    /**
     * Four adjacent ints mean that swapping two of them still compiles.
     */
    public FiveArgCallRunnerA(String text, int count, int index, int amount, int level) {
      this.text = text;
      this.count = count;
      this.index = index;
      this.amount = amount;
      this.level = level;
   }

   @Override
   public native void run();
}
