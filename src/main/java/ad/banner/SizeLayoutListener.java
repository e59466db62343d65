/*
 * Has the same shape as LayoutChangeListener: an ImageAdView, four edge ints, two scale floats and
 * a maximum width and height, all final. Four mutable size ints carry state across the repeated
 * native onGlobalLayout calls.
 */
package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.ViewTreeObserver;

public class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImageAdView imageAdView;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final float scaleX;
    public final float scaleY;
    public final int maxWidth;
    public final int maxHeight;
    public int width;
    public int height;
    public int lastWidth;
    public int lastHeight;

    static {
        iMoQqgVy.classes2Init0(438);
    }

    public SizeLayoutListener(ImageAdView imageAdView, int left, int top, int right,
                              int bottom, float scaleX, float scaleY, int maxWidth,
                              int maxHeight) {
        this.imageAdView = imageAdView;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // Explicitly zeroes width and height; the last-seen pair is also 0 by default, so the
        // first layout pass sees all four sizes at zero.
        width = 0;
        height = 0;
    }

    @Override
    public native void onGlobalLayout();
}
