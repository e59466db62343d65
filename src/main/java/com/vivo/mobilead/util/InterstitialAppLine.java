/*
 * Builds the small centred text line of an interstitial that shows the app's version name and
 * permissions. Callers ask shows first. add then drops any earlier line from the parent and adds a
 * new one, so a rebuilt layout holds only one line, and each tap on it reaches the listener as a
 * plain click.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.InterstitialAdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** The line of an interstitial's app: its version and permissions, which a tap opens like the ad. */
public class InterstitialAppLine {
    public static boolean shows(Context context, LinearLayout parent, InterstitialAdData ad) {
        AppInfo appInfo = ad.getAppInfo();
        // An app with no permissions text gets no line, whatever its version name; the context and
        // parent are not read.
        return appInfo != null && !TextUtils.isEmpty(appInfo.getPermissions());
    }

    public static TextView add(Context context, LinearLayout parent, LinearLayout.LayoutParams params, InterstitialAdData ad,
                               int textSizeDp, TextView line, final AdWidgetClickListener listener) {
        if (line != null) {
            parent.removeView(line);
        }
        // add requires shows to have returned true, because appInfo is used without a null check.
        AppInfo appInfo = ad.getAppInfo();
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        view.setText(appInfo.getVersionName() + " " + appInfo.getPermissions());
        view.setOnClickListener(v -> listener.onWidgetClick(v, new AdClickInfo().setClickSource(RequestConfig.ClickSource.CLICK)));
        parent.addView(view, params);
        return view;
    }
}
