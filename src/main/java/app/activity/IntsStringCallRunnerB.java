/*
 * Runnable storing two ints and a string in final fields that its native run method reads when
 * executed.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class IntsStringCallRunnerB implements Runnable {
   public final int count;

    public final int index;

    public final String text;

   static {
      iMoQqgVy.classes2Init0(227);
   }

    public IntsStringCallRunnerB(int count, int index, String text) {
      this.count = count;
      this.index = index;
      this.text = text;
   }

   @Override
   public native void run();
}
