/*
 * Runnable that keeps two strings, text and title, in final fields for its native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringPairCallRunnerG implements Runnable {

   public final String text;

   public final String title;

   static {
      iMoQqgVy.classes2Init0(546);
   }

    public StringPairCallRunnerG(String text, String title) {
      this.text = text;
      this.title = title;
   }

   @Override
   public native void run();
}
