/*
 * Holds one stateless check that a caller runs before it lets a page's download request go
 * through.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.ic.webview.CommonWebView;

/** Lets a page's download call through: with click mode 1 only after a touch on the page. */
public class ClickGuard {
    public static boolean canClick(int clickMode, CommonWebView webView) {
        // This short-circuits: any other mode returns true without calling webView.
        return clickMode != 1 || webView.isClick();
    }
}
