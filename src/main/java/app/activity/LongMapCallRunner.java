/*
 * Runnable that captures an int, a string, a long, another int and a raw HashMap for its native
 * run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class LongMapCallRunner implements Runnable {

   public final String text;

   public final int count;

   public final HashMap params;

   public final int index;

   public final long time;

   static {
      iMoQqgVy.classes2Init0(38);
   }

   /**
    * Parameter order (count, text, time, index, params) differs from field declaration order; the
    * map is kept by reference, not copied.
    */
   public LongMapCallRunner(int count, String text, long time, int index, HashMap params) {
      this.count = count;
      this.text = text;
      this.time = time;
      this.index = index;
      this.params = params;
   }

   @Override
   public native void run();
}
