/*
 * Static holder of a shared WindowManager, plus two native operations on a View, one of which also
 * takes an int. The field is public and static, so getWindowManager returns whatever was last
 * assigned, or null before any assignment.
 */
package app.guide.floatad.overlay.util;

import android.support.util.iMoQqgVy;
import android.view.View;
import android.view.WindowManager;

/**
 * 浮窗管理类
 */
public class FloatWindowManager {
    public static WindowManager windowManager;

    static {
        iMoQqgVy.classes2Init0(146);
    }

    public static native void OOOoO0(View view);

    public static native void o0o0o0o(View view, int value);

    public static WindowManager getWindowManager() {
        return windowManager;
    }
}
