/*
 * Runnable capturing a string, two ints and a second string, all final, for its native run method;
 * the values never change once constructed.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringIntsStringCallRunner implements Runnable {

   public final String text;

   public final int count;

   public final int index;

   public final String title;

   static {
      iMoQqgVy.classes2Init0(290);
   }

    public StringIntsStringCallRunner(String text, int count, int index, String title) {
      this.text = text;
      this.count = count;
      this.index = index;
      this.title = title;
   }

   @Override
   public native void run();
}
