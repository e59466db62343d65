/*
 * Chrome client for H5 pages; its constructor ignores the given context.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** The SDK's chrome client for H5 pages. */
public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
