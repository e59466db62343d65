/*
 * Two small grey text views side by side, source first and developer second; bindSource fills and
 * shows the first, and bindAd fills and shows the second.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

/** The bar under an ad's card: the ad's source, and its app's developer when it installs an app. */
public class AdInfoBar extends LinearLayout {
    private final TextView sourceView;
    private final TextView developerView;

    public AdInfoBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        sourceView = newText(context);
        developerView = newText(context);
        addView(sourceView);
        addView(developerView);
    }

    private static TextView newText(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        view.setTextColor(Color.GRAY);
        // setPadding takes pixels, so the 4 is 4 px on every screen, while the text size above is
        // in dp.
        view.setPadding(4, 0, 4, 0);
        return view;
    }

    public void bindAd(AdData adData, boolean showDeveloper, String adSource) {
        // The developer shows only when all three conditions hold; an app ad with no rating info,
        // or showDeveloper false, blanks and hides it.
        boolean app = showDeveloper && adData.isAppAd() && adData.getRatingInfo() != null;
        developerView.setText(app ? adData.getRatingInfo().getDeveloper() : "");
        developerView.setVisibility(app ? VISIBLE : GONE);
    }

    public void bindSource(AdData adData, String adSource) {
        sourceView.setText(adSource);
        // Hidden for null or empty text, so the bar keeps no gap for a missing source.
        sourceView.setVisibility(adSource == null || adSource.isEmpty() ? GONE : VISIBLE);
    }

    public void showLandscape() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void showPortrait() {
        setGravity(Gravity.CENTER);
    }
}
