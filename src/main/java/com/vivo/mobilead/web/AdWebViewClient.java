/*
 * Decides for each link whether the WebView loads it itself or the system opens it.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdData;

/** Loads an ad's http(s) pages in its web view and hands any other link (a deep link, a store) to the system. */
public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, WebView webView, View areaView, boolean extraInfo, boolean fromFloat) {
        this(context, webView, areaView, extraInfo, fromFloat, null);
    }

    public AdWebViewClient(Context context, WebView webView, View areaView, boolean extraInfo, boolean fromFloat,
                           AdData adData) {
        // The context kept here is the one that launches links that are not web links.
        this.context = context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        // Returning false lets the WebView load web pages itself. The scheme check ignores case,
        // so "HTTPS" also counts as a web link.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // NEW_TASK lets a context that is not an activity start the activity. For example, a "tel"
        // link goes to whatever app handles that scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no app takes the link: the page stays
        }
        // Returning true tells the WebView not to load the link, whether or not an app took it.
        return true;
    }
}
