/*
 * Creates its dialog in the constructor and configures it through setters that return this, so
 * calls can be chained before show. show builds a three-line text view from the ad's app info
 * (name, version, developer), makes it the dialog content, then places the window by gravity with
 * a vertical offset converted from dp. The listeners go straight onto the dialog, so they fire on
 * its own show and dismiss.
 */
package com.vivo.ad.popup.appinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

/** The advertised app's name, version and developer, in a popup placed at a gravity. */
public class AppInfoPopup {
    private final Dialog dialog;
    private AdData adData;
    private String sourceAppend;

    public AppInfoPopup(Context context) {
        dialog = new Dialog(context);
    }

    public AppInfoPopup setAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public AppInfoPopup setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AppInfoPopup setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    public AppInfoPopup setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /** Shows at the gravity, the margin (dp) off that edge. */
    public void show(int gravity, float margin) {
        AppInfo appInfo = adData == null ? null : adData.getAppInfo();
        // Without ad data or app info the method returns before touching the dialog, so nothing is
        // shown and no listener fires.
        if (appInfo == null) {
            return;
        }
        TextView textView = new TextView(dialog.getContext());
        textView.setText(appInfo.getAppName() + "\n" + appInfo.getVersionName() + "\n" + appInfo.getDeveloper());
        dialog.setContentView(textView);
        Window window = dialog.getWindow();
        // getWindow can return null; the dialog is then shown at its default position.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            // Only the y offset is set, scaled by density and truncated: 10 dp at density 3 gives
            // 30 px.
            params.y = (int) (margin * dialog.getContext().getResources().getDisplayMetrics().density);
            window.setAttributes(params);
        }
        dialog.show();
    }
}
