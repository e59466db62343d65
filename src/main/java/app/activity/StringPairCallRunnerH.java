/*
 * Runnable holding two strings for native run; both parameters are String, so swapped arguments
 * compile silently.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringPairCallRunnerH implements Runnable {

   public final String text;

   public final String title;

   static {
      iMoQqgVy.classes2Init0(136);
   }

    public StringPairCallRunnerH(String text, String title) {
      this.text = text;
      this.title = title;
   }

   @Override
   public native void run();
}
