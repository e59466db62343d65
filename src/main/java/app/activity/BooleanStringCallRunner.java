/*
 * Runnable that keeps a boolean and a string, fixed at construction, for its native run method to
 * use.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class BooleanStringCallRunner implements Runnable {

   public final boolean flag;

   public final String text;

   static {
      iMoQqgVy.classes2Init0(493);
   }

    public BooleanStringCallRunner(boolean flag, String text) {
      this.flag = flag;
      this.text = text;
   }

   @Override
   public native void run();
}
