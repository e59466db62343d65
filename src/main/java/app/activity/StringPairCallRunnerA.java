/*
 * Runnable that keeps two strings, text and title, in final fields for its native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringPairCallRunnerA implements Runnable {

   public final String text;

   public final String title;

   static {
      iMoQqgVy.classes2Init0(370);
   }

    public StringPairCallRunnerA(String text, String title) {
      this.text = text;
      this.title = title;
   }

   @Override
   public native void run();
}
