/*
 * Adapter data observer tied to one FloatAdView. RecyclerView.Adapter calls onChanged on
 * registered observers after notifyDataSetChanged, and the native handler has the stored view
 * available.
 */
package app.guide.floatad.overlay.view;

import android.support.util.iMoQqgVy;

import androidx.recyclerview.widget.RecyclerView;

public class DataChangeObserver extends RecyclerView.AdapterDataObserver {

    public final FloatAdView adView;

    static {
        iMoQqgVy.classes2Init0(811);
    }

    public DataChangeObserver(FloatAdView adView) {
        this.adView = adView;
    }

    @Override
    public native void onChanged();
}
