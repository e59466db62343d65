/*
 * Shows a full-screen WebView inside a host Activity and gives the loaded page a JavaScript bridge
 * that reports login, payment, cookie and anti-addiction events to SDK managers. onCreate builds
 * the views, sets up the WebView and its clients, reads a page type and an exit flag from params,
 * then calls loadPage. loadPage attaches the bridge only when the URL passes isTrustedUrl. Each
 * bridge method except close runs the same test again on currentUrl, which navigation keeps up to
 * date. On destroy, dispatchExitResult uses pageType to report a login or payment outcome before
 * the WebView is released.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.manager.AccountCookieSync;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.manager.UnionSdkManager;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;
import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.o0o0oO;

/**
 * activity, params and appKey are not declared here and come from BasePage.
 */
public class WebPageActivity extends BasePage {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Holds the URL as actually loaded, with the extra query parameter appended;
     * onVivoAccountLogout reuses it to reset the base cookies.
     */
    private String loadedUrl;

    /**
     * Written on the UI thread by loadPage and shouldOverrideUrlLoading, and read by JsBridge
     * methods, which the WebView calls on its own background thread; volatile makes the latest
     * write visible there.
     */
    private volatile String currentUrl;
    /**
     * Set only by onVivoAccountLogin; dispatchExitResult reads it for page type 0.
     */
    private boolean loggedIn;

    private TextView hintView;
    /**
     * Set by the bridge's clearHistory for non-zero types and consumed by doUpdateVisitedHistory,
     * so the history is cleared once the next navigation has been recorded.
     */
    private boolean clearHistoryPending;
    private boolean killProcessOnExit = false;
    /**
     * The default of -1 matches neither branch in dispatchExitResult, so a missing or unparsable
     * type means no result is sent on exit.
     */
    private int pageType = -1;

    public WebPageActivity(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * 初始化页面
     */
    private void initLayout() {
        // ADJUST_RESIZE shrinks the web content when the soft keyboard opens, so input fields stay
        // on screen instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout rl = new RelativeLayout(activity);

        webView = new WebView(activity);
        rl.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Fills the parent and is added after the WebView, so when visible it covers the page. It
        // stays hidden until a main-frame load error.
        hintView = new TextView(activity);
        RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        hintLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(hintView, hintLp);
        hintView.setText(o0o0oO.o0o0oO(new byte[]{}, 78));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);

        // While the hint is visible, every touch is consumed so the page underneath gets none, and
        // lifting the finger hides the hint and reloads. Returning false when the hint is hidden
        // lets the WebView handle touches normally.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getHintView().getVisibility() != View.VISIBLE) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getHintView().setVisibility(View.GONE);
                    if (getWebView() != null) {
                        getWebView().reload();
                    }
                }
                return true;
            }
        });

        // A horizontal bar 2dp tall, added last so it sits above both other views. onPageStarted
        // shows it, onProgressChanged fills it and onPageFinished hides it.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0F));
        rl.addView(progressBar, progressLp);

        activity.setContentView(rl);
    }

    /**
     * Webview配置
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the JsBridge methods added in loadPage to be callable from
        // page script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(OOOoO0_2.o0o0oO(new byte[]{}, 189));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT set above, so pages load with LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes three interfaces by name so page script cannot reach them through this WebView.
        webView.removeJavascriptInterface(OOOoO0_2.o0o0oO(new byte[]{}, 167));
        webView.removeJavascriptInterface(OOOoO0_2.o0o0oO(new byte[]{}, 228));
        webView.removeJavascriptInterface(OOOoO0_2.o0o0oO(new byte[]{}, 8));

        webView.setWebViewClient(new WebViewClient() {

            // The clear runs after super has recorded the new entry, so only the pages before it
            // are dropped. The flag is reset first, so one request causes one clear.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (isClearHistoryPending() && getWebView() != null) {
                    setClearHistoryPending(false);
                    getWebView().clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(OOOoO0_2.o0o0oO(new byte[]{}, 149), o0o0oO.o0o0oO(new byte[]{}, 99) + url);
                getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar().setVisibility(View.VISIBLE);
            }

            // Only main-frame failures replace the page and show the hint; a failing image or
            // script request changes nothing. Tapping the hint reloads through the touch listener.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadUrl(OOOoO0_2.o0o0oO(new byte[]{}, 89));
                    getHintView().setVisibility(View.VISIBLE);
                }
            }

            // Every non-null URL returns true, so the WebView never navigates by itself. A network
            // URL rejected by UrlHostMatcher is dropped. An accepted one updates currentUrl before
            // loading, so bridge calls from the new page are checked against it. Any other scheme
            // is sent to startActivity as an Intent with a fixed action.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                LOG.d(o0o0oO.o0o0oO(new byte[]{}, 32), OOOoO0_2.o0o0oO(new byte[]{}, 46) + url);
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlHostMatcher.isAllowedUrl(url)) {
                        LOG.e(o0o0oO.o0o0oO(new byte[]{}, 66), o0o0oO.o0o0oO(new byte[]{}, 20));
                        return true;
                    }
                    currentUrl = url;

                    String currUrl = view.getUrl();
                    LOG.d(OOOoO0_2.o0o0oO(new byte[]{}, 179), OOOoO0_2.o0o0oO(new byte[]{}, 147) + currUrl);
                    // With no current page, as on a first navigation, the URL loads with no extra
                    // header.
                    if (TextUtils.isEmpty(currUrl)) {
                        view.loadUrl(url);
                    } else {
                        // Adds a header whose value is the current page URL as reduced by
                        // UrlHelpers.getPureUrl.
                        Map<String, String> headers = new HashMap<>();
                        try {
                            String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                            headers.put(OOOoO0_2.o0o0oO(new byte[]{}, 242), pureUrl);
                            view.loadUrl(url, headers);
                        } catch (Exception e) {
                            LOG.d(OOOoO0_2.o0o0oO(new byte[]{}, 219), OOOoO0_2.o0o0oO(new byte[]{}, 133), e);
                            view.loadUrl(url);
                        }
                    }

                    return true;
                }

                String action = o0o0oO.o0o0oO(new byte[]{}, 109);
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(action, uri);
                    getBrowserActivity().startActivity(intent);
                } catch (Exception e) {
                    LOG.d(o0o0oO.o0o0oO(new byte[]{}, 93), e.getMessage());
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs 0 to 100, which matches ProgressBar's default maximum of 100.
                getProgressBar().setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads go to the external browser. If the download URL is the page the
                // WebView is showing, goBack moves off it so the view does not stay on that entry.
                Helpers.openByBrowser(getDownloadActivity(), url);
                if (TextUtils.equals(url, getWebView().getUrl())) {
                    getWebView().goBack();
                }
            }
        });
    }

    /**
     * Returns true only for non-empty http or https URLs without a user-info part whose host does
     * not contain a fixed substring and ends with an entry of allowedHosts. The match is a suffix
     * match on the host string.
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        boolean valid = false;
        String[] allowedHosts = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(OOOoO0_2.o0o0oO(new byte[]{}, 136), OOOoO0_2.o0o0oO(new byte[]{}, 55) + host);
        // A host containing this fixed substring is rejected whatever allowedHosts holds.
        if (!host.contains(o0o0oO.o0o0oO(new byte[]{}, 49))) {
            for (int i = 0; i < allowedHosts.length; i++) {
                if (host.endsWith(allowedHosts[i])) {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * For "1" pageType becomes 1. For non-numeric text such as "abc" the exception is logged and
     * pageType keeps its previous value, -1 on first use. Empty or null input is skipped.
     */
    private void parsePageType(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                pageType = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                LOG.i(OOOoO0_2.o0o0oO(new byte[]{}, 213), e.toString());
            }
        }
    }


    /**
     * An empty URL does nothing. A URL that fails isTrustedUrl removes an interface by name and
     * returns without loading, leaving the page blank. Otherwise the bridge is attached and a
     * fixed query parameter appended. Base cookies are set for the final URL before loading, so
     * the first request carries them, and currentUrl starts equal to it so bridge checks match.
     * webView is null before initLayout, and the null check then makes this a no-op.
     */
    public void loadPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        if (!isTrustedUrl(pageUrl)) {
            if (webView != null) {
                webView.removeJavascriptInterface(OOOoO0_2.o0o0oO(new byte[]{}, 53));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), OOOoO0_2.o0o0oO(new byte[]{}, 190));
            HashMap<String, String> queries = new HashMap<>();
            queries.put(OOOoO0_2.o0o0oO(new byte[]{}, 213), OOOoO0_2.o0o0oO(new byte[]{}, 66));
            final String url = UrlHelpers.appendParams(pageUrl, queries);
            loadedUrl = url;
            CookieUtils.setBaseCookies(activity, url);
            currentUrl = loadedUrl;
            webView.loadUrl(loadedUrl);
        }
    }

    /**
     * requestWindowFeature must be called before any content is set, so it runs before initLayout
     * calls setContentView. Settings and clients are installed before loadPage, so they govern the
     * first request.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        initWebSettings();
        parsePageType(params.get(o0o0oO.o0o0oO(new byte[]{}, 132)));
        loadPage(params.get(o0o0oO.o0o0oO(new byte[]{}, 250)));
        if (!TextUtils.isEmpty(params.get(OOOoO0_2.o0o0oO(new byte[]{}, 176)))) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
            // including null, gives false.
            killProcessOnExit = Boolean.parseBoolean(params.get(o0o0oO.o0o0oO(new byte[]{}, 157)));
        }
    }

    /**
     * Back first steps through the WebView history. Only on its first page does it leave, calling
     * killCurrentProcess before BasePage when the exit flag is set.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killProcessOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is released, so the login or payment result goes out while the
        // page is still intact.
        dispatchExitResult();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * For type 0 without a login callback, it reports login code 1 with no info. For type 1 it
     * delivers the payment result only while a payment is in progress. Other types send nothing.
     */
    private void dispatchExitResult() {
        if (pageType == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().onLoginResult(1, null, -1);
            }
        } else if (pageType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().deliverResult(activity);
            }
        }
    }

    @Override
    public void onResume() {
        try {
            // Sets portrait only when it differs from the current request, avoiding an extra
            // orientation change. Exceptions are only logged.
            int oldOrientation = activity.getRequestedOrientation();
            int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (oldOrientation != orientation) {
                activity.setRequestedOrientation(orientation);
            }
        } catch (Exception e) {
            LOG.e(OOOoO0_2.o0o0oO(new byte[]{}, 106), OOOoO0_2.o0o0oO(new byte[]{}, 115) + e.getMessage());
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getHintView() {
        return hintView;
    }


    /**
     * These getters all return the same host activity under different names. Bridge methods and
     * callbacks use them to reach it.
     */
    public Activity getLoginActivity() {
        return activity;
    }

    public Activity getLogoutActivity() {
        return activity;
    }

    public Activity getDownloadActivity() {
        return activity;
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    public Activity getAntiAddictionActivity() {
        return activity;
    }


    public Activity getAccountActivity() {
        return activity;
    }

    public Activity getRestartActivity() {
        return activity;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public Activity getBrowserActivity() {
        return activity;
    }

    public boolean isClearHistoryPending() {
        return clearHistoryPending;
    }

    public void setClearHistoryPending(boolean clearHistoryPending) {
        this.clearHistoryPending = clearHistoryPending;
    }

    /**
     * appKey is inherited from BasePage and passed to PluginCache when a login arrives.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Page script calls these methods on a WebView background thread, not the UI thread. Each
     * guarded method returns quietly when currentUrl fails isTrustedUrl. Any Throwable is reported
     * to CrashReporter and swallowed, so none reaches the script.
     */
    public class JsBridge {

        @JavascriptInterface
        public void addAccountSecretParam(String params) {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                CookieUtils.injectUserCookies(getAccountActivity(), params);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        /**
         * 清楚cookie
         * */
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(OOOoO0_2.o0o0oO(new byte[]{}, 58), o0o0oO.o0o0oO(new byte[]{}, 233));
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                CookieUtils.clearAllCookies();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int webViewPageType) {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                if (webViewPageType == 0) {
                    if (getWebView() != null) {
                        getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView().clearHistory();
                            }
                        });
                    }
                } else {
                    setClearHistoryPending(true);
                }
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void doAntiAddiction(String callbackName, boolean showRealNameDialog) {
            LOG.i(OOOoO0_2.o0o0oO(new byte[]{}, 185), o0o0oO.o0o0oO(new byte[]{}, 114));
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                AntiAddictionManager.getInstance().doAntiAddiction(getAntiAddictionActivity().getApplicationContext(), callbackName, showRealNameDialog);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }


        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return "";
                }
                return UnionSdkManager.getInstance().getFlagValue();
            }catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
            return "";
        }

        @JavascriptInterface
        public void onPayResult(int statusCode, String msg, String orderNumber) {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                PayManager.getInstance().onPayResult(statusCode, msg, orderNumber);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String info) {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                setLoggedIn(true);
                final String accountCookie = CookieUtils.getCookie(info);
                final PluginInfo pluginInfo = CookieUtils.parseCookieInfo(info);
                AccountManager.getInstance().setLoginInfo(pluginInfo);
                PluginCache.getInstance().registerPlugins(getAppKey(), pluginInfo, null);
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().onLoginResult(0, pluginInfo, -1);
                        PayManager.getInstance().setSdkConfigFromString(info);
                        finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(getLoginActivity()).saveCookie(pluginInfo, accountCookie);
                    }
                });
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int refreshIndex) {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                if (refreshIndex == 1) {
                    clearAllCookie();
                    if (getWebView() != null) {
                        CookieUtils.setBaseCookies(getLogoutActivity(), getLoadedUrl());
                    }
                }
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String orderNumber, String extData) {
            try {
                if (!checkTrustedUrl(getCurrentUrl())) {
                    return;
                }
                LOG.d(o0o0oO.o0o0oO(new byte[]{}, 9), o0o0oO.o0o0oO(new byte[]{}, 169) + orderNumber + o0o0oO.o0o0oO(new byte[]{}, 93) + extData);
                PayManager.getInstance().deliverResult(getRestartActivity());
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

    }

    /**
     * Delegates to isTrustedUrl, so bridge checks and loadPage use the same rule.
     */
    private boolean checkTrustedUrl(String currUrl) {
        return isTrustedUrl(currUrl);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }
}
