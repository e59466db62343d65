/*
 * A FrameLayout showing ad content: several TextViews, an ImageView, an overlay View, and a
 * RecyclerView backed by a FloatAdAdapter. It also keeps state in an int position and the flags
 * expanded, autoScroll, dismissed, enabled and pendingShow. It serves as its own touch listener,
 * AdListContainer and FloatAdViewHost. HideTask, ShowViewTask, ScrollListener,
 * RecyclerScrollListener and DataChangeObserver each keep a reference to it. The static get/set
 * accessors let those classes read views and flags, and each setter returns the value it stored.
 * Construction calls the final native OOOOOOOO.
 */
package app.guide.floatad.overlay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.util.iMoQqgVy;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.floatad.overlay.adapter.FloatAdAdapter;
import app.sdk.ads.ui.model.FloatAdItem;

/**
 * 悬浮广告视图
 * <p>
 * 方法由本地代码实现，在静态块中注册
 */
public class FloatAdView extends FrameLayout implements AdListContainer<FloatAdItem>, View.OnTouchListener, FloatAdViewHost {

    /**
     * Plain int with no bounds; setPosition stores any value, negative included, without a check.
     */
    public int position;

    public boolean expanded;

    /**
     * Only autoScroll and enabled start as true. The other flags start false by the Java default.
     */
    public boolean autoScroll = true;

    /**
     * Starts false and is changed only through direct writes or setDismissed.
     */
    public boolean dismissed;

    public boolean enabled = true;

    /**
     * Starts false. setPendingShow hands back the stored value, so a caller can assign and test it
     * in one expression.
     */
    public boolean pendingShow;

    public TextView titleView;
    public TextView subtitleView;
    public TextView labelView;
    public TextView ratingView;
    public TextView sourceView;

    public View overlayView;
    public TextView descView;
    public TextView ctaView;
    public ImageView iconView;

    public TextView timeView;

    public TextView closeView;

    public RecyclerView recyclerView;

    /**
     * Has no initializer, so it is null until assigned, and getAdapter returns whatever is there.
     */
    public FloatAdAdapter adapter;

    static {
        iMoQqgVy.classes2Init0(469);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FloatAdView(@NonNull Context context) {
        super(context);
        // All setup goes through OOOOOOOO. Because it is final, a subclass cannot change what runs
        // during construction.
        OOOOOOOO(context);
    }

    public static boolean getDismissed(FloatAdView view) {
        return view.dismissed;
    }

    public static TextView getDescView(FloatAdView view) {
        return view.descView;
    }

    public static boolean getExpanded(FloatAdView view) {
        return view.expanded;
    }

    /**
     * Returns the new value, not the previous one. For example, if (setDismissed(v, true)) always
     * takes the branch.
     */
    public static boolean setDismissed(FloatAdView view, boolean value) {
        view.dismissed = value;
        return value;
    }

    public static RecyclerView getRecyclerView(FloatAdView view) {
        return view.recyclerView;
    }

    public static TextView getLabelView(FloatAdView view) {
        return view.labelView;
    }

    public static TextView getSourceView(FloatAdView view) {
        return view.sourceView;
    }

    public static boolean getPendingShow(FloatAdView view) {
        return view.pendingShow;
    }

    public static boolean getEnabled(FloatAdView view) {
        return view.enabled;
    }

    public static View getOverlayView(FloatAdView view) {
        return view.overlayView;
    }

    public static int getPosition(FloatAdView view) {
        return view.position;
    }

    public static TextView getCtaView(FloatAdView view) {
        return view.ctaView;
    }

    public static TextView getCloseView(FloatAdView view) {
        return view.closeView;
    }

    public static FloatAdAdapter getAdapter(FloatAdView view) {
        return view.adapter;
    }

    public static boolean setPendingShow(FloatAdView view, boolean value) {
        view.pendingShow = value;
        return value;
    }

    /**
     * Echoes the argument back, so setPosition(v, 3) stores 3 and evaluates to 3.
     */
    public static int setPosition(FloatAdView view, int position) {
        view.position = position;
        return position;
    }

    public static boolean setExpanded(FloatAdView view, boolean value) {
        view.expanded = value;
        return value;
    }

    public native void O0O0O0OO(FloatAdItem item);

    /**
     * Like the other final native helpers, it cannot be overridden, so internal calls always reach
     * this implementation.
     */
    public final native void O0Oooo(Context context);

    /**
     * This method, OOOoO0, o0O0ooo, o0o0o0o and ooOOO0O0 fulfil the five View-returning methods of
     * FloatAdViewHost.
     */
    @Override
    public native View OO0o0oo();

    /**
     * Satisfies AdListContainer.OOO0O0OO.
     */
    @Override
    public native int OOO0O0OO();

    public final native void OOOOOOOO(Context context);

    @Override
    public native View OOOoO0();

    public final native void OOo0o();

    @Override
    public native View o0O0ooo();

    @Override
    public native View o0o0o0o();

    /**
     * Dismissible's single method, reached through FloatAdViewHost.
     */
    @Override
    public native void o0o0oO();

    public final native void oO0o0O(Context context);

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

    /**
     * 触摸事件处理
     *
     * @param v     触摸的视图
     * @param event 触摸事件
     * @return 如果事件被处理返回 true
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);

    @Override
    public native View ooOOO0O0();

    /**
     * Satisfies AdListContainer.ooooO0O. The recyclerView field can also be read through
     * getRecyclerView.
     */
    @Override
    public native RecyclerView ooooO0O();

    public final native void ooooooo(View view);
}
