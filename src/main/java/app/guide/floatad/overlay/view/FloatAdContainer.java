/*
 * A FrameLayout that holds a FloatAdView in its content field, next to a title TextView and a
 * close View, and implements Dismissible. The constructor runs the native setup OOO0O0OO before
 * returning. Configuration changes and window detachment are also handled natively.
 * CloseClickListener keeps a container reference, and getContent lets other classes read content
 * statically.
 */
package app.guide.floatad.overlay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.util.iMoQqgVy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 悬浮广告容器
 */
public class FloatAdContainer extends FrameLayout implements Dismissible {
    public TextView titleView;
    public View closeButton;
    public FloatAdView content;

    static {
        iMoQqgVy.classes2Init0(68);
    }

    public FloatAdContainer(@NonNull Context context) {
        super(context);
        // OOO0O0OO is final, so no subclass can override the setup step that runs during
        // construction.
        OOO0O0OO(context);
    }

    /**
     * Reads the field directly. It returns null if setup has not assigned content, because the
     * field has no initializer.
     */
    public static FloatAdView getContent(FloatAdContainer container) {
        return container.content;
    }

    public final native void OOO0O0OO(Context context);

    @Override
    public native void o0o0oO();

    /**
     * 配置变化回调
     *
     * @param newConfig 新的配置
     */
    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    /**
     * 从窗口分离回调
     */
    @Override
    public native void onDetachedFromWindow();

    public native FloatAdView ooooO0O0();
}
