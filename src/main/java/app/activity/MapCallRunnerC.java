/*
 * Runnable storing a raw HashMap reference in a final field; its native run method reads that
 * shared map.
 */
package app.activity;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

public class MapCallRunnerC implements Runnable {

   public final HashMap params;

   static {
      iMoQqgVy.classes2Init0(210);
   }

    public MapCallRunnerC(HashMap params) {
      this.params = params;
   }

   @Override
   public native void run();
}
