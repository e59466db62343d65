/*
 * Stateless native static helpers. They cover long-to-String and long-plus-text conversions, two
 * String transforms, a Context check, two Context-and-text actions, and two View operations at an
 * x,y coordinate, one of which returns a boolean.
 */
package app.guide.floatad.overlay.util;

import android.content.Context;
import android.support.util.iMoQqgVy;
import android.view.View;

public class SystemUtils2 {
    static {
        iMoQqgVy.classes2Init0(174);
    }

    public static native String OO0o0oo(long value);

    public static native String OOO0O0OO(long value, String text);

    public static native String OOOoO0(String text);

    public static native void o0O0ooo(View view, int x, int y);

    public static native String o0o0o0o(String text);

    public static native void o0o0oO(Context context, String text);

    public static native boolean ooOOO0O0(Context context);

    public static native boolean ooooO0O(View view, int x, int y);

    public static native void ooooO0O0(Context context, String text);
}
