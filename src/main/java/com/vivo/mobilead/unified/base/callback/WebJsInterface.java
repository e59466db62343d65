/*
 * Passes each component event from the page straight to the listener, which must not be null.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/** The page's light components call in here; their events go to the listener. */
public class WebJsInterface {
    private final ComponentListener listener;

    public WebJsInterface(Context context, WebView webView, ComponentListener listener) {
        this.listener = listener;
    }

    /**
     * The annotation makes this method callable from the page's JavaScript. The WebView calls it
     * on its own thread, not the main thread, so the listener must not touch views directly.
     */
    @JavascriptInterface
    public void onComponentEvent(String event, String params) {
        listener.onComponentEvent(event, params);
    }
}
