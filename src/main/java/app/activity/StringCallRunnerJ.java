/*
 * Runnable that keeps a single string in a final field for native run.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringCallRunnerJ implements Runnable {

   public final String text;

   static {
      iMoQqgVy.classes2Init0(291);
   }

    public StringCallRunnerJ(String text) {
      this.text = text;
   }

   @Override
   public native void run();
}
