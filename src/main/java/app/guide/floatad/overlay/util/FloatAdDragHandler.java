/*
 * Tracks a touch gesture on an overlay view. OOOoO0 receives each MotionEvent together with a
 * WindowManager and the window's LayoutParams, while o0o0oO takes a view and its LayoutParams.
 * State carried between events lives in the public fields: down point, origin, view size, scale,
 * screen location, drag state and pointer id. Because of that, one handler instance should serve
 * one view's event stream, or the state of two gestures would mix.
 */
package app.guide.floatad.overlay.util;

import android.content.Context;
import android.support.util.iMoQqgVy;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.guide.overlay.OverlayOptions;

/**
 * 悬浮广告拖动处理器
 */
public class FloatAdDragHandler {
    /** 触摸滑动阈值 */
    public int touchSlop;
    /** 上下文 */
    public Context context;

    /**
     * Options given to the constructor, kept for use by the native handlers.
     */
    public OverlayOptions flags;

    public int downX = 0;
    public int downY = 0;

    public int originX = 0;
    public int originY = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public float scaleX = 0f;
    public float scaleY = 0f;

    public int[] screenLocation = new int[2];

    public int dragState = 0;

    public int pointerId = 0;

    static {
        iMoQqgVy.classes2Init0(995);
    }

    /**
     * 构造函数
     */
    public FloatAdDragHandler(Context context, OverlayOptions options) {
        this.flags = options;
        this.context = context;
        // ViewConfiguration scales the platform slop distance to this context's display density,
        // so touchSlop is a pixel threshold read once per handler.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 处理触摸事件
     */
    public native void OOOoO0(View v, MotionEvent event, WindowManager windowManager, WindowManager.LayoutParams params);

    public final native void o0o0oO(View view, WindowManager.LayoutParams params);
}
