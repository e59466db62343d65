/*
 * Runnable holding the caller's own HashMap object, so edits made before run executes are visible
 * to it.
 */
package app.activity;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class MapCallRunnerB implements Runnable {

   public final HashMap params;

   static {
      iMoQqgVy.classes2Init0(343);
   }

    public MapCallRunnerB(HashMap params) {
      this.params = params;
   }

   @Override
   public native void run();
}
