/*
 * Offers the SDK's RatingStarView under this package, adding only a context constructor.
 */
package com.vivo.ad.appcard;

import android.content.Context;

import com.vivo.ad.ui.widget.RatingStarView;

/** The app card's star rating: the SDK's RatingStarView. */
public class RatingView extends RatingStarView {
    public RatingView(Context context) {
        super(context);
    }
}
