package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/** The SDK's web view; an H5 one runs the page's scripts. */
public class CommonWebView extends WebView {
    public CommonWebView(Context context, boolean isH5) {
        super(context);
        getSettings().setJavaScriptEnabled(isH5);
    }
}
