/*
 * Runnable capturing a string and five ints at construction for its native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class SixArgCallRunner implements Runnable {

   public final String text;

   public final int count;

   public final int index;

   public final int amount;

   public final int level;

   public final int size;

   static {
      iMoQqgVy.classes2Init0(148);
   }

   /**
    * Like FiveArgCallRunnerA with a sixth int, size, appended; five adjacent ints mean a swapped
    * pair still compiles.
    */
   public SixArgCallRunner(String text, int count, int index, int amount, int level, int size) {
      this.text = text;
      this.count = count;
      this.index = index;
      this.amount = amount;
      this.level = level;
      this.size = size;
   }

   @Override
   public native void run();
}
