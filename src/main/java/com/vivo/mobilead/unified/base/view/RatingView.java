/*
 * Wraps a small-style RatingBar of five stars as a template element's native view; setRating
 * passes the value straight to it.
 */
package com.vivo.mobilead.unified.base.view;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template's star rating of the advertised app (0 to 5). */
public class RatingView extends NativeViewBase {
    private final RatingBar ratingBar;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingBar = new RatingBar(context.forViewConstruction(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // With a 0.1 step the bar rounds to tenths, so a rating of 3.47 shows as 3.5.
        ratingBar.setStepSize(0.1f);
        __mNative = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }
}
