/*
 * Stateless CallbackRegistry.ResultListener whose o0o0oO(boolean, String) implementation lives in
 * native code.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class ResultCallbackC implements CallbackRegistry.ResultListener {

   static {
      iMoQqgVy.classes2Init0(741);
   }

   @Override
   public native void o0o0oO(boolean success, String result);
}
