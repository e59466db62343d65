/*
 * Works out whether an ad card's title and button are on screen and sends that pair to ReportUtil,
 * under an event name built from the type.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

/** Reports that an ad's card was drawn: whether its title and button are on screen, posted as ReportUtil does. */
public class ViewReportUtil {
    public static void report(Context context, AdData adData, TextView titleView, String title, View button, View card,
                              int source, int type) {
        // A null ad or a null card sends nothing.
        if (adData == null || card == null) {
            return;
        }
        // The title counts only when its view is shown and its text is non-null and non-empty.
        boolean titleShown = titleView != null && titleView.isShown() && title != null && !title.isEmpty();
        boolean buttonShown = button != null && button.isShown();
        // For example, a type of 3 is sent as "view_3".
        ReportUtil.send("view_" + type, adData, source, titleShown, buttonShown);
    }
}
