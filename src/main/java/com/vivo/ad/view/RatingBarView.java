/*
 * A single-line text view showing the app's score and download count, separated by one space.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRatingInfo;

/** The advertised app's score and download count, as one line of text. */
public class RatingBarView extends TextView {
    public RatingBarView(Context context) {
        super(context);
        setSingleLine();
    }

    public void setTextStyle(int color, int sizeDp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void bindAd(AdData adData, int position) {
        AdRatingInfo info = adData.getRatingInfo();
        if (info != null) {
            // With no rating info the previous text stays; a score of 4.5f and a count of "10k"
            // give "4.5 10k".
            setText(info.getScore() + " " + info.getDownloadCount());
        }
    }
}
