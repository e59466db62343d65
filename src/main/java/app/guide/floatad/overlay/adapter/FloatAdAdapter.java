/*
 * Backs a RecyclerView list of FloatAdItem rows held in the public items list, creating
 * FloatAdItemViewHolder rows and binding them by position. Every adapter method is native. The
 * static initializer calls iMoQqgVy.classes2Init0 when the class loads, which is before any of
 * these methods can be invoked.
 */
package app.guide.floatad.overlay.adapter;

import android.support.util.iMoQqgVy;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sdk.ads.ui.model.FloatAdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据适配器
 *
 * 方法由本地代码实现，在静态块中注册
 */
public class FloatAdAdapter extends RecyclerView.Adapter<FloatAdItemViewHolder> {
    /**
     * The list reference is final but its contents can change, so callers share one list for the
     * adapter's whole lifetime. It starts empty.
     */
    public final List<FloatAdItem> items = new ArrayList<>();

    static {
        iMoQqgVy.classes2Init0(860);
    }

    public native void OOOoO0();

    @Override
    public native int getItemCount();

    @Override
    public native FloatAdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public native List<FloatAdItem> o0o0o0o();

    public native void o0o0oO(FloatAdItem item);

    public native int ooOOO0O0(String sid);

    @Override
    public native void onBindViewHolder(FloatAdItemViewHolder holder, int position);
}
