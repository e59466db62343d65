/*
 * Scroll-state listener for a RecyclerView, tied to one FloatAdView. RecyclerView calls
 * onScrollStateChanged as scrolling becomes idle, dragging or settling, and the native handler has
 * the stored view.
 */
package app.guide.floatad.overlay.view;

import android.support.util.iMoQqgVy;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final FloatAdView adView;

    static {
        iMoQqgVy.classes2Init0(171);
    }

    public RecyclerScrollListener(FloatAdView adView) {
        this.adView = adView;
    }

    @Override
    public native void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
