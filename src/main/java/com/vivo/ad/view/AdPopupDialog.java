/*
 * A plain dialog that shows a single text for an ad's app, either its permissions or its privacy
 * URL, and reports each time it opens.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.ReportUtil;

/** The app's details over an ad: 0 its permissions, 1 its privacy page (as a link). */
public class AdPopupDialog extends Dialog {

    public interface DialogListener {
        void onShow();

        void dismiss();
    }

    private final AdData adData;
    private final String sourceId;
    private final TextView textView;

    public AdPopupDialog(Context context, AdData adData, String sourceId) {
        super(context);
        this.adData = adData;
        this.sourceId = sourceId;
        textView = new TextView(context);
        setContentView(textView);
    }

    public void setDialogListener(final DialogListener listener) {
        // Each call replaces any earlier show and dismiss listeners on the dialog, and the
        // listener is called back from the dialog's own events.
        setOnShowListener(dialog -> listener.onShow());
        setOnDismissListener(dialog -> listener.dismiss());
    }

    public void showWithType(int type) {
        AppInfo appInfo = adData.getAppInfo();
        if (appInfo != null) {
            // Type 0 picks the permissions and any other value picks the privacy URL; with no app
            // info, the text keeps whatever it held before.
            textView.setText(type == 0 ? appInfo.getPermissions() : appInfo.getPrivacyUrl());
        }
        show();
        ReportUtil.reportPopupOpen(adData, sourceId, type);
    }
}
