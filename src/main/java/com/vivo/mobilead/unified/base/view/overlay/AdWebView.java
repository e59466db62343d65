/*
 * A transparent, front-most CommonWebView that keeps the AdData it was loaded with. Two calls set
 * it up independently: setLightComponentsListener adds a JavaScript bridge to the given listener,
 * and loadAd stores the ad data and installs an AdWebViewClient that also reports page-load
 * errors. If loadAd gets null data it returns before installing any client.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.ComponentListener;
import com.vivo.mobilead.unified.base.callback.WebJsInterface;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;

import app.crypto.StringDecoder;

public class AdWebView extends CommonWebView implements S9View {
    private AdData adData;
    private String presetName = StringDecoder.decode(new byte[]{}, 250);
    private String presetKey = StringDecoder.decode(new byte[]{}, 12);
    private String presetValue = StringDecoder.decode(new byte[]{}, 118);
    private ComponentListener componentListener;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    // Accessor used by the web view client callback.
    public static AdData getAdData(AdWebView webView) {
        return webView.adData;
    }

    private void initView() {
        // Colour value 0 is fully transparent ARGB, so content behind the view shows through where
        // the page draws nothing.
        this.setBackgroundColor(0);
        this.bringToFront();
    }

    public void setLightComponentsListener(ComponentListener componentListener) {
        this.componentListener = componentListener;
        // The bridge is added only for a non-null listener, and the field is assigned either way.
        if (componentListener != null) {
            this.addJavascriptInterface(new WebJsInterface(getContext(), this, componentListener), StringDecoder.decode(new byte[]{}, 125));
        }
    }

    public void loadAd(AdData data, final String tag) {
        // Assigned before the null check, so passing null still replaces the previously stored
        // data.
        this.adData = data;
        if (adData == null) {
            return;
        }
        AdInfo adInfo = adData.getAdInfo();
        if (adInfo != null) {
            // Left unchanged when the ad has no AdInfo, so it keeps whatever value it held before.
            this.isCookieAccess = adInfo.isCookieAccessEnabled();
        }
        this.setWebViewClient(new AdWebViewClient(getContext(), this, this, adData.getExtraInfo(), false, adData) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Reads adData when the error happens, not when the client is built, so it reports
                // the latest data; the tag is the one captured from this loadAd call.
                ReportUtil.reportError(AdWebView.getAdData(AdWebView.this), tag, 1, 1);
            }
        });
    }
}
