/*
 * The host sets a flag, and the page's script reads it through the JavaScript bridge.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/** Tells a smart page whether it is preloaded (1) or shown (0). */
public class PreloadHandler {
    /**
     * It is volatile because bridge calls arrive on a WebView background thread, not on the thread
     * that sets the flag.
     */
    private volatile int preloadFlag;

    public void setPreloadFlag(int flag) {
        preloadFlag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
