/*
 * Thin wrappers that forward show, click and result checks to gdtadv with the fixed selectors 419,
 * 420 and 415. The boolean or Pair they return comes straight from that call.
 */
package app.cache.storage;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

public class GdtBridge {
    public static boolean canShowAd(Context context, View view, int value, boolean flag) {
        return gdtadv.getZresult(419, 1, context, view, value, flag);
    }

    public static boolean canClickAd(Context context, View view, int value, boolean flag) {
        return gdtadv.getZresult(420, 1, context, view, value, flag);
    }

    public static Pair<Boolean, Integer> getAdResult(View view, int value) {
        return (Pair) gdtadv.getobjresult(415, 1, view, value);
    }
}
