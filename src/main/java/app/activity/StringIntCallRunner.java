/*
 * Runnable that stores a string then an int in final fields, consumed by its native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringIntCallRunner implements Runnable {

   public final String text;

   public final int count;

   static {
      iMoQqgVy.classes2Init0(287);
   }

    public StringIntCallRunner(String text, int count) {
      this.text = text;
      this.count = count;
   }

   @Override
   public native void run();
}
