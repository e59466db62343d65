/*
 * Receives calls that page JavaScript makes through a WebView JavaScript interface and forwards
 * them to one JsInterfaceListener set through setCallback. Each forwarding entry point reads the
 * listener once, parses its string argument as a JSON object, wraps it in a JsonConfig and calls
 * the matching listener method. When no listener is set the argument is not parsed at all, and a
 * parse failure is logged instead of being thrown back to the page.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterfaceBridge {

    /**
     * Sole receiver of forwarded calls; may be null, and it is read from the threads that run
     * JavaScript interface methods, not from the UI thread.
     */
    private JsInterfaceListener callback;

    public void setCallback(JsInterfaceListener callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void adsConvert(String param) {
        try {
            // Read once; the listener may be cleared from another thread.
            JsInterfaceListener listener = callback;
            if (listener != null) {
                // new JSONObject throws JSONException for a null or non-object string, so the
                // listener is only called with a successfully parsed payload.
                listener.handleAdsConvert(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 204), StringDecryptor.decrypt(new byte[]{}, 129), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String param) {
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleCloseWebview(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 7), StringDecryptor.decrypt(new byte[]{}, 209), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String param) {
        // The catch below takes any Exception, so a runtime exception thrown by the listener is
        // also logged here instead of reaching the bridge thread; the other entry points catch
        // only JSONException.
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleGetAdsData(new JsonConfig(new JSONObject(param)));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 113), e);
        }

    }

    /**
     * Accepted from the page but ignored; the listener has no matching method.
     */
    @JavascriptInterface
    public void reduceTime(String param) {

    }

    @JavascriptInterface
    public void registerVideoStateChange(String param) {
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleRegisterVideoStateChange(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 134), StringDecryptor.decrypt(new byte[]{}, 92), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String param) {
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleRegisterVisibilityStateChange(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 38), StringDecryptor.decrypt(new byte[]{}, 250), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String param) {
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleRequestVideoCallback(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 42), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String param) {
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleSendTrack(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 214), StringDecryptor.decrypt(new byte[]{}, 253), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String param) {
        try {
            JsInterfaceListener listener = callback;
            if (listener != null) {
                listener.handleSetVideoState(new JsonConfig(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 196), e);
        }
    }

    /**
     * Implementations are called on the same thread as the bridge method that forwards to them;
     * VideoWebView's implementation moves player and listener work onto ThreadUtils2 tasks and
     * sends results to the page through its Handler.
     */
    public interface JsInterfaceListener {

        void handleAdsConvert(JsonConfig jsonConfig);

        void handleCloseWebview(JsonConfig jsonConfig);

        void handleGetAdsData(JsonConfig jsonConfig);

        void handleRegisterVideoStateChange(JsonConfig jsonConfig);

        void handleRegisterVisibilityStateChange(JsonConfig jsonConfig);

        void handleRequestVideoCallback(JsonConfig jsonConfig);

        void handleSendTrack(JsonConfig jsonConfig);

        void handleSetVideoState(JsonConfig jsonConfig);
    }
}
