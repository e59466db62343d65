/*
 * Static helpers that each take a Context and return an int, a boolean or, for o0O0ooo, a Point.
 * The exception is ooooooo, which takes a View and returns an int. All are native, and the class
 * holds no state of its own.
 */
package app.guide.floatad.overlay.util;

import android.content.Context;
import android.graphics.Point;
import android.support.util.iMoQqgVy;
import android.view.View;

/**
 * 显示工具类
 */
public class DisplayUtils {
    static {
        iMoQqgVy.classes2Init0(752);
    }

    public static native int OO0o0oo(Context context);

    public static native int OOO0O0OO(Context context);

    public static native boolean OOOoO0(Context context);

    public static native boolean OOo0o(Context context);

    public static native Point o0O0ooo(Context context);

    public static native int o0o0o0o(Context context);

    public static native boolean o0o0oO(Context context);

    public static native int oO0o0O(Context context);

    public static native int ooOOO0O0(Context context);

    public static native boolean ooOOoo0(Context context);

    public static native int ooooO0O(Context context);

    public static native boolean ooooO0O0(Context context);

    public static native int ooooooo(View view);
}
