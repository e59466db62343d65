/*
 * Runnable constructed from a NativeSdkBridge and two strings, kept in final fields text and title
 * for the native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class OuterStringPairCallRunner implements Runnable {

   public final String text;

   public final String title;

   static {
      iMoQqgVy.classes2Init0(406);
   }

   public OuterStringPairCallRunner(NativeSdkBridge outer, String text, String title) {
      this.text = text;
      this.title = title;
   }

   @Override
   public native void run();
}
