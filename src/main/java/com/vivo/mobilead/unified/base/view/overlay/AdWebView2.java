/*
 * Hosts an ad web page for one bound AdData and lets that page drive ad actions through JavaScript
 * bridges. bindAd stores the ad, position, slot and back-url data, sets up the bridges and web
 * clients, and loads either the interactive page or the smart-H5 page. The interactive and smartH5
 * flags are read at bind time, so setInteract and setSmartH5 must be called before bindAd. In
 * interactive mode, pause and resume start or stop a one-second tick sent to WebCallback and tell
 * the page its state through JSON scripts passed to loadUrl. In smart-H5 mode, page calls to the
 * download bridge open a deep link, an installed app or a download, and each such click is
 * reported.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.http.UrlParamBuilder;
import com.vivo.mobilead.info.SceneConstants;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.unified.base.view.jsbridge.AdJsInterface;
import com.vivo.mobilead.util.ApkUtil;
import com.vivo.mobilead.util.AppDownloadUtil;
import com.vivo.mobilead.util.ButtonTextUtil;
import com.vivo.mobilead.util.ClickMonitorUtil;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.EventReportUtil;
import com.vivo.mobilead.util.JsInjectUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastPayload;
import com.vivo.mobilead.util.broadcast.BroadcastUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IView methods forward each com-prefixed measure and layout call to the matching View method,
 * so a virtual-view layout engine can size and place this WebView like any other component.
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {
    /**
     * Created in the constructor. It is exposed to the page as a bridge only in smart-H5 mode, and
     * setPreloadFlag forwards to it only while smartH5 is true.
     */
    private final PreloadHandler preloadHandler;
    /**
     * interactive defaults to false and smartH5 to true, so a view that is bound without calling
     * either setter takes the smart-H5 branch of bindAd.
     */
    private boolean interactive = false;

    private boolean smartH5 = true;
    /**
     * Starts from the view's visibility at construction and is then updated by
     * windowFocusListener. isViewable reads it when the page calls that bridge method.
     */
    private boolean windowFocused;
    /**
     * Set to null by destroy. Every use checks for null first, so pause, resume and pendingTask do
     * nothing once the view is destroyed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to AppDownloadUtil.startDirectDownload. It stays 1 unless setFrom changes it.
     */
    private int fromType = 1;
    private WebCallback webCallback;
    private String textKeyOne = StringDecryptor.decrypt2(new byte[]{}, 255);
    private String textKeyTwo = StringDecryptor.decrypt2(new byte[]{}, 201);
    private String textKeyThree = StringDecoder.decode(new byte[]{}, 214);

    private Context context;
    private AdData adModel;

    private BackUrlInfo backUrlInfo;

    /**
     * Reposts itself every 1000 ms, so after resumeAdPlayback posts it, WebCallback.onTick fires
     * about once a second. It stops when the handler's callbacks are cleared by pause, by destroy,
     * or briefly by a later resume.
     */
    private SafeRunnable pendingTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(pendingTask, 1000);
            }
        }
    };
    /**
     * Registered with BroadcastUtil on each streamDownloadApp call. It passes broadcast payloads
     * to BroadcastUtil.handleEvent only when the view's context is an Activity; otherwise the
     * payload is ignored.
     */
    private BroadcastListener actionListener = new BroadcastListener() {
        @Override
        public void onBroadcast(BroadcastPayload webviewEventData) {
            Context context = getContext();
            if (context instanceof Activity) {
                BroadcastUtil.handleEvent(webviewEventData, adModel, (Activity) context);
            }
        }
    };
    private String positionId;

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.preloadHandler = new PreloadHandler();
        this.windowFocused = getVisibility() == View.VISIBLE;
        this.context = context;
    }

    public void setFrom(int from) {
        fromType = from;
    }

    /**
     * 设置是否为互动广告
     */
    public void setInteract(boolean interact) {
        interactive = interact;
    }

    /**
     * 设置静音
     */
    public void setMute(boolean mute) {
        // Only acts in interactive mode. It builds a two-key JSON object whose second value is the
        // mute flag, places the JSON between a prefix and a suffix string, and sends the result
        // through loadUrl. A JSONException is only printed, and whatever object was built is still
        // sent.
        if (interactive) {
            JSONObject dataCallback = new JSONObject();
            try {
                dataCallback.put(StringDecryptor.decrypt2(new byte[]{}, 66), StringDecryptor.decrypt2(new byte[]{}, 225));
                dataCallback.put(StringDecryptor.decrypt2(new byte[]{}, 74), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dataText = dataCallback.toString();
            String pauseJs = StringDecoder.decode(new byte[]{}, 180) + dataText + StringDecoder.decode(new byte[]{}, 177);
            loadUrl(pauseJs);
        }
    }

    /**
     * 设置预加载
     */
    public void setPreloadFlag(int flag) {
        // The flag is dropped when smartH5 is false.
        if (this.smartH5) {
            preloadHandler.setPreloadFlag(flag);
        }
    }

    /**
     * 设置是否为智能H5
     */
    public void setSmartH5(boolean smart) {
        this.smartH5 = smart;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Adds the focus listener on every attach. onDetachedFromWindow and destroy both remove
        // it, so a view that is detached and attached again holds one registration at a time.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        this.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        this.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }

    /**
     * Removes three bridge names, takes the view out of its parent and clears its children, then
     * unregisters the focus listener. It also clears and nulls the handler, which stops
     * pendingTask from posting itself again. super.destroy runs last, after all of these steps.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 215));
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 188));
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 50));
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * 绑定广告数据
     */
    public void bindAd(AdData adData, String pId, BackUrlInfo url, int area, int index) {
        // Ad, back-url, position, slot and click-area values are kept in fields because the bridge
        // methods and the click reports read them later.
        adModel = adData;
        backUrlInfo = url;
        positionId = pId;
        slotIndex = index;
        clickArea = area;
        // Bridges and clients are set up before any loadUrl call, so the first page already sees
        // them.
        configureWebView(getContext(), adData);
        if (interactive) {
            // Interactive branch: nothing is loaded if the interact info or its URL is missing.
            // After the page URL is loaded, pauseAdPlayback clears any tick and sends a paused
            // state, then setMute(false) sends an unmuted state, both as scripts through loadUrl.
            if (adData.getInteractInfo() != null && !TextUtils.isEmpty(adData.getInteractInfo().getUrl())) {
                loadUrl(adData.getInteractInfo().getUrl());
                pauseAdPlayback();
                setMute(false);
            }
        } else if (smartH5) {
            String url2 = adData.getSmartH5Url();
            if (!TextUtils.isEmpty(url2)) {
                HashMap<String, String> params = new HashMap<>();
                // A portrait orientation fills the template with one key/value pair. Any other
                // result, including landscape, uses the other pair.
                int orientation = DensityUtils.getOrientation(context);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 83));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 79));
                }
                url2 = UrlParamBuilder.fillTemplate(url2, params);
            }
            // When both flags are false, bindAd only configures the view and loads nothing. Here
            // the preload flag is set to 1 and the preload page is loaded just before the smart-H5
            // URL.
            if (!TextUtils.isEmpty(url2)) {
                setPreloadFlag(1);
                loadPreloadPage();
                loadUrl(url2);
            }
        }
    }

    private void configureWebView(Context context, final AdData adData) {
        // On API levels 11 through 18, three bridge names are removed before this view adds its
        // own.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            this.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 213));
            this.removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 43));
            this.removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 202));
        }

        // Defaults to 1 when the ad or its config is missing. WebJsBridge passes it to
        // ClickGuard.canClick for every download call.
        int clickType = 1;
        if (adData != null && adData.getAdConfig() != null) {
            clickType = adData.getAdConfig().getClickMode();
        }

        // At most one set of bridges is added: adJsInterface in interactive mode, WebJsBridge plus
        // preloadHandler in smart-H5 mode, and none when both flags are false.
        if (interactive) {
            addJavascriptInterface(adJsInterface, StringDecryptor.decrypt2(new byte[]{}, 21));
        } else if (smartH5) {
            addJavascriptInterface(new WebJsBridge(this, clickType), StringDecoder.decode(new byte[]{}, 119));
            addJavascriptInterface(preloadHandler, StringDecryptor.decrypt2(new byte[]{}, 59));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // The last argument is 1 when isClick() is false and 0 when it is true.
                ReportUtil.reportWebDownload(adData, positionId, !isClick() ? 1 : 0);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adData) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Once the page becomes visible in smart-H5 mode, a script built from the ad
                // config's template and parameters is run in the page.
                if (smartH5) {
                    if (adData != null && adData.getAdConfig() != null) {
                        String js = JsInjectUtil.buildScript(context, adData.getAdConfig().getScriptTemplate(), adData.getAdConfig().getScriptParams());
                        view.evaluateJavascript(js, null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onLoadFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError(description);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // The base client handles the SslErrorHandler first. WebCallback then receives the
                // error's string form.
                super.onReceivedSslError(webView, handler, error);

                if (webCallback != null) {
                    webCallback.onLoadError(String.valueOf(error));
                }
            }
        });
    }

    /**
     * Returns quietly when no ad is bound. It sends a click monitor with -999 for all eight
     * coordinate arguments and sets the same values on the click info. It then reads
     * downloadState, which the calling bridge method has just set, and reports the click with the
     * button text type and the default scene.
     */
    private void reportAdAction(AdClickInfo adClickInfo, String logTag) {
        if (adModel == null) {
            return;
        }

        ClickMonitorUtil.sendClickMonitor(adModel, ReportConstants.EventType.CLICK,
                -999, -999,
                -999, -999,
                -999, -999,
                -999, -999,
                positionId, adClickInfo.clickExtra,
                null);

        // setClickArea(1) overwrites the click area the caller set from the clickArea field, so
        // the reported area is always 1.
        adClickInfo.setDownX(-999)
                .setDownY(-999).setUpX(-999).setUpY(-999)
                .setDownloadState(downloadState).setPositionId(positionId).setAdId(adModel.getAdId()).setClickArea(1);

        int btnTextType = ButtonTextUtil.getBtnTextType(context, adModel);
        ReportUtil.reportClick(adModel, btnTextType, adClickInfo, String.valueOf(SceneConstants.Scene.DEFAULT), false, logTag);
    }

    /**
     * 通知页面生命周期变化
     */
    public void notifyViewState(boolean isResume) {
        // Same message pattern as setMute, carrying isResume. It is only sent in interactive mode.
        if (interactive) {
            JSONObject dataCallback = new JSONObject();
            try {
                dataCallback.put(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 25));
                dataCallback.put(StringDecryptor.decrypt2(new byte[]{}, 26), isResume);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String eventText = dataCallback.toString();
            String eventJs = StringDecoder.decode(new byte[]{}, 201) + eventText + StringDecryptor.decrypt2(new byte[]{}, 81);
            loadUrl(eventJs);
        }
    }

    /**
     * 暂停：停止定时任务并通知页面
     */
    public void pauseAdPlayback() {
        // Clears every pending handler callback, including the pendingTask chain, and then tells
        // the page it is paused. It does nothing outside interactive mode.
        if (interactive) {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }

            notifyViewState(false);
        }
    }

    /**
     * 唤醒方法
     */
    public void resumeAdPlayback() {
        if (interactive) {
            if (null != handler) {
                // Existing callbacks are removed before posting, so repeated resume calls keep a
                // single tick chain instead of stacking several. The first tick comes one second
                // after resume.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pendingTask, 1000);
            }

            notifyViewState(true);
        }
    }

    /**
     * Loads a fixed page, and only in smart-H5 mode. bindAd calls it just before loading the real
     * smart-H5 URL.
     */
    public void loadPreloadPage() {
        if (smartH5) {
            loadUrl(StringDecoder.decode(new byte[]{}, 128));
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Bridge used in interactive mode. downloadApp reads adModel without a null check, so bindAd
     * must have run before the page calls it.
     */
    private AdJsInterface adJsInterface = new AdJsInterface() {
        @JavascriptInterface
        public void reportAdEvent(String event, String params) {
            ReportUtil.reportAdEvent(adModel, event, params);
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Returns true only when the view is VISIBLE and its window currently has focus. Being
            // visible alone is not enough.
            if (AdWebView2.this.getVisibility() == VISIBLE && windowFocused) {
                return true;
            }
            return false;
        }

        @JavascriptInterface
        public void downloadApp() {
            // hasApk is checked before markClicked and the download call. The handleDownloadClick
            // result, hasApk and the WEB source are passed to WebCallback.onClick.
            boolean hasApk = ApkUtil.hasApk(adModel);
            AdClickInfo adClickInfo = new AdClickInfo().setAutoClick(false).setPositionId(positionId)
                    .setAdId(adModel.getAdId()).setBackUrlInfo(backUrlInfo)
                    .setClickArea(clickArea)
                    .setSlotIndex(slotIndex)
                    .setView(AdWebView2.this);
            adModel.markClicked();
            int result = AppDownloadUtil.handleDownloadClick(AdWebView2.this.getContext(), adModel, adClickInfo);
            if (webCallback != null) {
                webCallback.onClick(result, hasApk, ReportConstants.ClickSource.WEB);
            }
        }
    };
    /**
     * Shared by both streamDownloadApp overloads, startDownloadFlow and reportAdAction. Each
     * stream call resets it to -1 and then stores the outcome, which reportAdAction copies into
     * the click info.
     */
    private int downloadState;
    private int slotIndex;
    private int clickArea;

    /**
     * Keeps windowFocused in step with the window, for isViewable.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };


    /**
     * Smart-H5 bridge. Each download method returns without doing anything when
     * ClickGuard.canClick rejects the click for this clickType and view.
     */
    public final class WebJsBridge {
        private CommonWebView mWebView;
        private int clickType;

        public WebJsBridge(CommonWebView webView, int clickType) {
            mWebView = webView;
            this.clickType = clickType;
        }

        /**
         * 获取下载按钮文案
         *
         * @return String
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Returns an empty string if building the button text throws any exception, and logs a
            // warning with the exception message.
            String buttonTxt = "";
            try {
                buttonTxt = ButtonTextUtil.getDownloadBtnText(context, adModel);
            } catch (Exception e) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 94) + e.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 22), msg);
            }
            return buttonTxt;
        }

        /**
         * 直接下载
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            if (!ClickGuard.canClick(clickType, mWebView)) return;

            // Registers actionListener, then picks one of two paths: a direct download when the ad
            // allows it, otherwise startDownloadFlow with a locally computed hasApk. The report
            // fixes downloadType to 2 and jumpResult to -1.
            AdData mAdData = adModel;
            BroadcastUtil.register(mAdData, actionListener);
            downloadState = -1;
            boolean hasApk = ApkUtil.hasApk(mAdData);
            AdClickInfo adClickInfo = new AdClickInfo().setPositionId(positionId).setSlotIndex(slotIndex).setClickArea(clickArea).setView(AdWebView2.this);
            if (AppDownloadUtil.isDirectDownload(mAdData)) {
                downloadState = AppDownloadUtil.startDirectDownload(context, mAdData, fromType, adClickInfo);
            } else {
                adClickInfo.setHasApk(hasApk);
                downloadState = startDownloadFlow(adClickInfo);
            }
            adClickInfo.setDownloadState(downloadState).setJumpResult(-1).setDownloadType(2).setClickSource(ReportConstants.ClickSource.WEB);
            reportAdAction(adClickInfo, StringDecoder.decode(new byte[]{}, 121));
        }

        /**
         * @param downloadType 下载类型
         * @param hasApk       本地是否有apk
         */
        @JavascriptInterface
        public void streamDownloadApp(int downloadType, boolean hasApk) {
            // Same flow as the no-argument overload, except that hasApk and downloadType come from
            // the page. hasApk is only used on the startDownloadFlow path.
            if (!ClickGuard.canClick(clickType, mWebView)) return;

            AdData mAdData = adModel;
            BroadcastUtil.register(mAdData, actionListener);

            downloadState = -1;
            AdClickInfo adClickInfo = new AdClickInfo().setPositionId(positionId).setSlotIndex(slotIndex).setClickArea(clickArea).setView(AdWebView2.this);
            if (AppDownloadUtil.isDirectDownload(mAdData)) {
                downloadState = AppDownloadUtil.startDirectDownload(context, mAdData, fromType, adClickInfo);
            } else {
                adClickInfo.setHasApk(hasApk);
                downloadState = startDownloadFlow(adClickInfo);
            }
            adClickInfo.setDownloadState(downloadState).setClickSource(ReportConstants.ClickSource.WEB).setJumpResult(-1).setDownloadType(downloadType);
            reportAdAction(adClickInfo, StringDecryptor.decrypt2(new byte[]{}, 214));
        }
    }

    /**
     * A deep link with status 1 is tried first. On success it reports deep-link status 0 and
     * returns 1; on failure it opens the download page, reports status 1 with the error code and
     * message, and returns 2. Otherwise, with app info present, an installed package is opened
     * (state 1) or the download page is opened (state 2).
     */
    private int startDownloadFlow(AdClickInfo adClickInfo) {
        AppInfo appInfo = adModel.getAppInfo();
        DeepLinkInfo deepLinkInfo = adModel.getDeepLinkInfo();
        String reportId = adModel.getAdId();
        adClickInfo.setPositionId(positionId).setClickArea(clickArea);

        if (deepLinkInfo != null && 1 == deepLinkInfo.getStatus()) {
            DeepLinkResult deepLinkFlowResult = JumpUtil.openDeepLink(context, adModel, backUrlInfo, clickArea);
            if (deepLinkFlowResult.success) {
                ReportUtil.reportDeepLink(adModel, 0, 0, "", positionId, -1, -1, reportId);

                return 1;
            } else {
                JumpUtil.openDownload(getContext(), adModel, adClickInfo);
                int errorCode = deepLinkFlowResult.errorCode;
                String errorMsg = deepLinkFlowResult.errorMessage;
                ReportUtil.reportDeepLink(adModel, 1, errorCode, errorMsg, positionId, -1, -1, reportId);

                return 2;
            }
        }
        if (appInfo != null) {
            if (JumpUtil.isAppInstalled(getContext(), appInfo.getAppPackage())) {

                EventReportUtil.report(adModel, StringDecryptor.decrypt2(new byte[]{}, 206), String.valueOf(clickArea));
                JumpUtil.openApp(getContext(), appInfo.getAppPackage(), adModel, positionId, String.valueOf(slotIndex), String.valueOf(clickArea));
                downloadState = 1;
            } else {
                JumpUtil.openDownload(getContext(), adModel, adClickInfo);
                downloadState = 2;
            }
        }

        // With no active deep link and no app info, the field is returned unchanged. Both callers
        // set it to -1 just before, so, for example, an ad that has neither yields -1.
        return downloadState;
    }

    /**
     * Called from both onDetachedFromWindow and destroy, so the same listener can be removed
     * twice.
     */
    private void unregisterFocusListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }
}
