/*
 * A WebView whose JavaScript setting depends on the constructor, which records whether the user
 * has lifted a finger on it. On each one-argument loadUrl it applies the isCookieAccess flag to
 * third-party cookies.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

/** The SDK's web view; an H5 one runs the page's scripts. It knows whether it was touched, and takes cookies when allowed. */
public class CommonWebView extends WebView {
    /**
     * Defaults to false and is set only from subclasses or this package, so third-party cookies
     * stay refused unless one of them turns it on.
     */
    protected boolean isCookieAccess;
    /**
     * Set to true on the first ACTION_UP; nothing in this class resets it to false.
     */
    private boolean clicked;

    public CommonWebView(Context context, boolean isH5) {
        super(context);
        getSettings().setJavaScriptEnabled(isH5);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout-inflated form always enables JavaScript, unlike the other constructor, which
        // follows isH5.
        getSettings().setJavaScriptEnabled(true);
    }

    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void loadUrl(String url) {
        // Applied before every load in this override, so a change to isCookieAccess takes effect
        // on the next loadUrl call.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
