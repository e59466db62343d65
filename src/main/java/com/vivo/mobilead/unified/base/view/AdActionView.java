/*
 * Puts an AdWebView2 behind a template element: the constructor makes the web view the element's
 * native view, and each setter or action forwards to one web view call. play resumes playback,
 * resetState pauses it, and refresh loads the preloaded page.
 */
package com.vivo.mobilead.unified.base.view;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView2;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;

/** A template's end card: the ad's page in an AdWebView2. */
public class AdActionView extends NativeViewBase {
    private final AdWebView2 webView;

    public AdActionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new AdWebView2(context.forViewConstruction());
        // Hands the web view to NativeViewBase as this element's native view.
        __mNative = webView;
    }

    public void bindAdInfo(AdData adData, String positionId, BackUrlInfo backUrlInfo, int clickArea, int slotIndex) {
        webView.bindAd(adData, positionId, backUrlInfo, clickArea, slotIndex);
    }

    public void setCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    /** An interactive end card plays with the video's sound setting. */
    public void setButtonEnabled(boolean mute) {
        webView.setMute(mute);
    }

    /** A full-screen ad's end card is its smart page. */
    public void setShowing(boolean smartPage) {
        webView.setSmartH5(smartPage);
    }

    /** The interactive template (style 45) loads the ad's interactive page. */
    public void setFocused(boolean interactive) {
        webView.setInteract(interactive);
    }

    public void play() {
        webView.resumeAdPlayback();
    }

    public void resetState() {
        webView.pauseAdPlayback();
    }

    /**
     * The int is passed on as the web view's preload flag; refresh then loads the preloaded page.
     */
    public void setProgress(int preloadFlag) {
        webView.setPreloadFlag(preloadFlag);
    }

    public void refresh() {
        webView.loadPreloadPage();
    }

    /**
     * Passes the value on, unchanged, as the web view's from value.
     */
    public void updateState(int from) {
        webView.setFrom(from);
    }

    /**
     * Destroys the web view itself, not just a reference to it.
     */
    public void destroy() {
        webView.destroy();
    }
}
