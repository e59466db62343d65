/*
 * Page that reads a mode from its parameters and shows one of two dialogs, then reports the
 * outcome to AuthManager through onVerifyOk or onVerifyFailed with a code. One mode shows a dialog
 * whose right button opens a link in the browser. The other shows a confirmation dialog that
 * requests pay info and then starts payment through the proxy client. An unmatched mode finishes
 * the page with code 107. Cancelling either dialog finishes the page through the listener set in
 * onCreate, and onResume re-arms the link after the user returns.
 */
package com.vivo.sdkplugin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.request.PayInfoRequest;
import com.vivo.unionsdk.manager.AuthManager;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PayDialogUi extends BasePage {

    /**
     * Null until onCreate matches a mode, and it stays null when no mode matches.
     */
    private BaseDialog dialog;

    public PayDialogUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Reports a single parameter under the given name by wrapping it in a one-element array.
     */
    public static void trackEvent(Context context, String apiName, String param) {
        ReportUtils.reportParams(context, apiName, new String[]{param});
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decode(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 48));
        // Clears the tap guard so the link can be opened again after returning from the browser.
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            baseDialog.resetLinkClicked();
        }
        // When this parameter holds a particular value, the resumed page ends itself and reports
        // code 102.
        if (TextUtils.equals(this.params.get(StringDecryptor.decrypt2(new byte[]{}, 58)), StringDecryptor.decrypt2(new byte[]{}, 211))) {
            finish();
            AuthManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String str = this.params.get(StringDecoder.decode(new byte[]{}, 59));
        LOG.d(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 136) + str);
        // 65535 is the no-match sentinel; only a confirmed case below changes it.
        char c = 65535;
        // String.valueOf turns null into "null", whose hash matches neither case, so a missing
        // mode reaches the unmatched branch without a NullPointerException. The hash only narrows
        // the choice, and equals confirms each case, so a string whose hash collides still leaves
        // c at 65535.
        switch (String.valueOf(str).hashCode()) {
            case 49:
                if (str.equals(StringDecoder.decode(new byte[]{}, 5))) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (str.equals(StringDecryptor.decrypt2(new byte[]{}, 84))) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            ReportUtils.reportParams(this.activity, StringDecoder.decode(new byte[]{}, 235), new String[0]);
            this.dialog = new HelpLinkDialog(this.activity);
        } else if (c != 1) {
            finish();
            AuthManager.getInstance().onVerifyFailed(107);
        } else {
            ReportUtils.reportParams(this.activity, StringDecryptor.decrypt2(new byte[]{}, 243), new String[0]);
            this.dialog = new PayConfirmDialog(this.activity);
        }
        // Cancelling the dialog finishes the page; a plain dismiss does not trigger this listener.
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 191));
        return super.onBackPressed();
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    /**
     * Link dialog: the right button opens a page in the browser, and the left button gives up with
     * code 101.
     */
    public static class HelpLinkDialog extends BaseDialog {
        public HelpLinkDialog(Context context) {
            super(context);
            initViews();
        }


        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 166));
            setContentText(StringDecoder.decode(new byte[]{}, 104));
            setRightButtonText(StringDecryptor.decrypt2(new byte[]{}, 117)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the link only once until the page resumes.
                    if (linkClicked) {
                        return;
                    }
                    // Set before the browser launches, so a second tap in between is ignored.
                    linkClicked = true;
                    PayDialogUi.trackEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 201));
                    // The host context is the page's activity, passed in from onCreate, so the
                    // cast holds.
                    Helpers.openByBrowser((Activity) getHostContext(), StringDecoder.decode(new byte[]{}, 153));
                }
            });
            setLeftButtonText(StringDecryptor.decrypt2(new byte[]{}, 197)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 67));
                    // Code 101 is reported, and then cancel finishes the page through the
                    // listener.
                    AuthManager.getInstance().onVerifyFailed(101);
                    cancel();
                }
            });
            LOG.d(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 187));
        }

        @Override
        public void onBackPressed() {
            // The default back handling cancels the dialog, which finishes the page through the
            // listener; this override adds the report and code 101.
            super.onBackPressed();
            trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 183), StringDecryptor.decrypt2(new byte[]{}, 176));
            AuthManager.getInstance().onVerifyFailed(101);
        }
    }

    /**
     * Confirmation dialog: confirming fetches pay info and pays, while the cancel button and the
     * back key report 106.
     */
    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }


        public void initViews() {
            setTitleText(StringDecryptor.decrypt2(new byte[]{}, 149));
            setContentText(StringDecryptor.decrypt2(new byte[]{}, 182));
            setRightButtonText(StringDecryptor.decrypt2(new byte[]{}, 213)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogUi.trackEvent(getContext(), StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 168));
                    // dismiss, not cancel, so the page stays open while the pay info request and
                    // the payment run; the later cancel calls end it.
                    dismiss();
                    PayInfoRequest request = new PayInfoRequest();
                    // The request carries AuthManager's current parameters, and the package name
                    // goes as the last argument of the dispatch.
                    request.setParams(AuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().dispatchPayCommand(request, new PayInfoListener() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            if (vivoPayInfo == null) {
                                // No pay info was returned: report 105 and cancel, which finishes
                                // the page.
                                AuthManager.getInstance().onVerifyFailed(105);
                                PayConfirmDialog.this.cancel();
                            } else {
                                Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                                LOG.d(StringDecoder.decode(new byte[]{}, 112), StringDecryptor.decrypt2(new byte[]{}, 234));
                                SdkManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                    @Override
                                    public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                        // Only 0 counts as success; any other result code is
                                        // forwarded unchanged, e.g. a result of -1 becomes
                                        // onVerifyFailed(-1).
                                        if (i == 0) {
                                            AuthManager.getInstance().onVerifyOk();
                                        } else {
                                            AuthManager.getInstance().onVerifyFailed(i);
                                        }
                                        // Dialog.cancel still sends the cancel event after the
                                        // earlier dismiss, so the page finishes after every
                                        // payment result.
                                        PayConfirmDialog.this.cancel();
                                    }
                                });
                            }
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 238)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogUi.trackEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 242));
                    // Cancel finishes the page through the listener, and code 106 is then
                    // reported.
                    cancel();
                    AuthManager.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 56));
        }

        @Override
        public void onBackPressed() {
            // As with the link dialog, the default handling cancels and so finishes the page; this
            // adds the report and code 106.
            super.onBackPressed();
            PayDialogUi.trackEvent(getContext(), StringDecryptor.decrypt2(new byte[]{}, 26), StringDecryptor.decrypt2(new byte[]{}, 138));
            AuthManager.getInstance().onVerifyFailed(106);
        }
    }
}
