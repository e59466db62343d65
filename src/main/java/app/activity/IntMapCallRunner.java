/*
 * Runnable pairing an int with a raw HashMap for use by its native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class IntMapCallRunner implements Runnable {
   public final int count;

   public final HashMap params;

   static {
      iMoQqgVy.classes2Init0(537);
   }

    public IntMapCallRunner(int count, HashMap params) {
      this.count = count;
      // The caller's map reference is kept, not a copy, so later changes to it are seen by run.
      this.params = params;
   }

   @Override
   public native void run();
}
