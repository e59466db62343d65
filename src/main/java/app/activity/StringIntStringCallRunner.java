/*
 * Runnable capturing a string, an int and another string in final fields for its native run method
 * to read.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringIntStringCallRunner implements Runnable {

   public final String text;

   public final int count;

   public final String title;

   static {
      iMoQqgVy.classes2Init0(327);
   }

    public StringIntStringCallRunner(String text, int count, String title) {
      this.text = text;
      this.count = count;
      this.title = title;
   }

   @Override
   public native void run();
}
