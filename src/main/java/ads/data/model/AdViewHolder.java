/*
 * Wraps a single ad View that is built through the nested LayoutParams class. A caller constructs
 * LayoutParams with a view, calls the native int setters, each of which returns a non-null
 * LayoutParams, and then calls ooOOO0O0 to get an AdViewHolder. The holder's constructor reads
 * only params.view. Width, height, margins, padding and gravity are never read by the code here.
 */
package ads.data.model;

import android.support.util.iMoQqgVy;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 广告视图持有者
 * 管理广告视图和布局参数的包装类
 */
public class AdViewHolder {
    
    /** 广告视图 */
    public View adView;

    static {
        iMoQqgVy.classes2Init0(932);
    }

    public AdViewHolder(@NonNull LayoutParams params) {
        // Copies only the view reference; a null view is stored unchanged, and the other
        // LayoutParams values are not carried over.
        adView = params.view;
    }

    /**
     * 布局参数构建器
     */
    public static final class LayoutParams {
        /** 重力位置 */
        public final int gravity = Gravity.NO_GRAVITY;

        /** 宽度 */
        public int width;
        /** 高度 */
        public int height;

        // 外边距
        /** 左边距 */
        public int marginLeft;
        /** 右边距 */
        public int marginRight;
        /** 上边距 */
        public int marginTop;
        /** 下边距 */
        public int marginBottom;

        // 内边距
        /** 左内边距 */
        public int paddingLeft;
        /** 右内边距 */
        public int paddingRight;
        /** 上内边距 */
        public int paddingTop;
        /** 下内边距 */
        public int paddingBottom;

        /** 广告视图 */
        public View view;

        static {
            iMoQqgVy.classes2Init0(914);
        }

        /**
         * Stores the view as given. Every size, margin and padding field starts at 0, and gravity
         * stays Gravity.NO_GRAVITY because it is final with an initializer.
         */
        public LayoutParams(View view) {
            Collections.emptyMap();
            this.view = view;
        }

        /**
         * Each of these native setters takes one int and returns a non-null LayoutParams, so calls
         * can be written one after another.
         */
        @NonNull
        public final native LayoutParams O0OOoo(int value);

        @NonNull
        public final native LayoutParams OOO0O0OO(int value);

        @NonNull
        public final native LayoutParams OOOoO0(int value);

        @NonNull
        public final native LayoutParams o0O0ooo(int value);

        @NonNull
        public final native LayoutParams ooOO0oo(int value);

        /**
         * 构建广告视图持有者
         * @return 广告视图持有者
         */
        @NonNull
        public final native AdViewHolder ooOOO0O0();

        @NonNull
        public final native LayoutParams ooooO0(int value);
    }

    /**
     * 获取广告视图
     * @return 广告视图
     */
    public native View o0o0oO();

    /** Shows a holder's ad view; BaseAdView keeps one. */
    public interface Presenter {
    }
}
