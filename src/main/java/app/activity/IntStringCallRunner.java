/*
 * Runnable that captures an int and a string at construction and hands them to native code through
 * run.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class IntStringCallRunner implements Runnable {
   public final int count;

    public final String text;

   static {
      iMoQqgVy.classes2Init0(387);
   }

    public IntStringCallRunner(int count, String text) {
      this.count = count;
      this.text = text;
   }

   @Override
   public native void run();
}
