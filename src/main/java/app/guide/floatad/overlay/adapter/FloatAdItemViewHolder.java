/*
 * Holds one list row and looks up its five TextViews once in the constructor. Binding code can
 * then set text through the public fields without repeated findViewById calls.
 */
package app.guide.floatad.overlay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zm.wtxns.vivo.R;

/**
 * 广告项 ViewHolder
 *
 * 缓存各列的文本视图引用
 */
public class FloatAdItemViewHolder extends RecyclerView.ViewHolder {
    public TextView posText;
    public TextView sidText;
    public TextView statusText;
    public TextView timeText;
    public TextView typeText;

    public FloatAdItemViewHolder(View itemView) {
        // findViewById returns null for an id the row layout lacks, so the view passed in must
        // contain all five ids or the matching field stays null.
        super(itemView);
        posText = itemView.findViewById(R.id.float_ad_item_pos);
        sidText = itemView.findViewById(R.id.float_ad_item_sid);
        statusText = itemView.findViewById(R.id.float_ad_item_statue);
        timeText = itemView.findViewById(R.id.float_ad_item_time);
        typeText = itemView.findViewById(R.id.float_ad_item_type);
    }
}
