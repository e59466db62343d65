/*
 * Runnable that keeps a reference to the caller's raw HashMap, not a copy, for its native run
 * method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class MapCallRunnerA implements Runnable {

   public final HashMap params;

   static {
      iMoQqgVy.classes2Init0(915);
   }

    public MapCallRunnerA(HashMap params) {
      this.params = params;
   }

   @Override
   public native void run();
}
