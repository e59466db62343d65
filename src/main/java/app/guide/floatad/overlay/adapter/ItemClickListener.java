/*
 * Click handler for a single adapter row. It keeps that row's FloatAdItemViewHolder for its native
 * onClick.
 */
package app.guide.floatad.overlay.adapter;

import android.support.util.iMoQqgVy;
import android.view.View;

/**
 * 列表项点击监听器
 */
public class ItemClickListener implements View.OnClickListener {
    public final FloatAdItemViewHolder holder;

    static {
        iMoQqgVy.classes2Init0(335);
    }

    public ItemClickListener(FloatAdAdapter adapter, FloatAdItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public native void onClick(View view);
}
