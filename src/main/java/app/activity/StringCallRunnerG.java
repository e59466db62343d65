/*
 * Runnable holding one string, set at construction, which its native run method reads.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class StringCallRunnerG implements Runnable {

   public final String text;

   static {
      iMoQqgVy.classes2Init0(74);
   }

    public StringCallRunnerG(String text) {
      this.text = text;
   }

   @Override
   public native void run();
}
