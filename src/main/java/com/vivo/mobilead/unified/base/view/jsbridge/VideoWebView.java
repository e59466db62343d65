/*
 * A WebView that loads an ad's web page and keeps that page in step with a native video player and
 * with the view's visibility. loadAd installs a JsInterfaceBridge whose listener lets the page
 * register callback targets, fetch the ad data, send tracking, drive the player through
 * JsVideoBridge and report conversion through AdsConvertListener. Player callbacks and visibility
 * changes are turned into JsEvent objects addressed to those targets and sent back through
 * sendEvent, which runs evaluateJavascript on the Handler's thread. isReady needs both the page
 * load and a successful ad-data reply, and detachFromParent disconnects the listeners.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.video.VideoPlayCallback;
import com.vivo.mobilead.web.AdWebViewClient;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWebView extends CommonWebView implements S2View, VideoPlayCallback {
    private AdsConvertListener adsConvertListener;
    private String presetLabel = StringDecoder.decode(new byte[]{}, 255);
    /**
     * Target the page names in requestVideoCallback; it gets a single success event once playback
     * position reaches threshold.
     */
    private String endCallback;
    private String presetKey = StringDecoder.decode(new byte[]{}, 191);
    private VideoWebView.JsVideoBridge jsVideoBridge;
    /**
     * Target for playback events; until the page registers one, player callbacks send nothing.
     */
    private String videoCallback;
    /**
     * Last visibility sent to the page; starts false, so the first visible state is reported and
     * later calls report only changes.
     */
    private boolean lastVisible;
    private JsInterfaceBridge jsInterface;
    private String presetText = StringDecryptor.decrypt(new byte[]{}, 185);
    private boolean pageFinished;
    private boolean playing;
    private boolean ready;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view; every
     * script evaluation is posted through it.
     */
    private Handler handler = new Handler();
    private String visibilityCallback;
    /**
     * Makes the end event fire once; handleRequestVideoCallback clears it to arm it again.
     */
    private boolean completed;
    /**
     * Last position from onPlayProgress, or -1 if none has arrived; used as the time for error,
     * pause, resume and completion events.
     */
    private long position = -1L;
    /**
     * Position at which the end event fires; a value of zero or less disables it.
     */
    private long threshold;

    public VideoWebView(Context context, boolean openOffScreen) {
        super(context, openOffScreen);
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isReady() {
        return this.pageFinished && this.ready;
    }

    /**
     * Clearing the bridge's callback makes later page calls no-ops, and nulling jsVideoBridge and
     * adsConvertListener stops queued tasks from reaching them; the bridge object itself stays
     * registered on the WebView.
     */
    public void detachFromParent() {
        ViewParent p = this.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup)p).removeView(this);
        }

        if (this.jsInterface != null) {
            this.jsInterface.setCallback(null);
        }

        this.jsVideoBridge = null;
        this.adsConvertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible only if the view is VISIBLE, has window focus, its window is VISIBLE and it is
        // attached; for example, attached and visible but without focus gives false, so nothing is
        // sent unless the last reported state was true.
        boolean nextVisible = this.getVisibility() == VISIBLE && this.hasWindowFocus() && this.getWindowVisibility() == VISIBLE && this.isAttachedToWindow();
        if (nextVisible != this.lastVisible) {
            this.lastVisible = nextVisible;
            this.dispatchVisibility(nextVisible);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same four-part rule as in onAttachedToWindow; after detaching, isAttachedToWindow may
        // already be false, which would report a change to hidden.
        boolean nextVisible = this.getVisibility() == VISIBLE && this.hasWindowFocus() && this.getWindowVisibility() == VISIBLE && this.isAttachedToWindow();
        if (nextVisible != this.lastVisible) {
            this.lastVisible = nextVisible;
            this.dispatchVisibility(nextVisible);
        }

    }

    @Override
    public void onPlayStart() {
        if (this.videoCallback != null) {
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.STARTED, 0L)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

    }

    // Notifies the page's registered visibility callback of the new state.
    private void dispatchVisibility(boolean visible) {
        // Nothing is sent until the page calls registerVisibilityStateChange, and loadAd clears
        // the target for each ad, so changes before registration are lost even though lastVisible
        // still tracks them.
        if (this.visibilityCallback != null) {
            JsEvent event = (new JsEvent()).setCallback(this.visibilityCallback).setPayload((new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.VisibilityPayload(visible ? JsEvent.VisibilityState.VISIBLE : JsEvent.VisibilityState.HIDDEN)).toJson()))).setChannel(JsEvent.EventChannel.DEFAULT);
            this.sendEvent(event);
        }

    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed for changedView, which may be this view or an ancestor,
        // instead of this view's own getVisibility().
        boolean nextVisible = visibility == VISIBLE && this.hasWindowFocus() && this.getWindowVisibility() == VISIBLE && this.isAttachedToWindow();
        if (nextVisible != this.lastVisible) {
            this.lastVisible = nextVisible;
            this.dispatchVisibility(nextVisible);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean nextVisible = this.getVisibility() == VISIBLE && this.hasWindowFocus() && this.getWindowVisibility() == VISIBLE && this.isAttachedToWindow();
        if (nextVisible != this.lastVisible) {
            this.lastVisible = nextVisible;
            this.dispatchVisibility(nextVisible);
        }

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean nextVisible = this.getVisibility() == VISIBLE && this.hasWindowFocus() && this.getWindowVisibility() == VISIBLE && this.isAttachedToWindow();
        if (nextVisible != this.lastVisible) {
            this.lastVisible = nextVisible;
            this.dispatchVisibility(nextVisible);
        }

    }

    public void setJSVideoBridge(VideoWebView.JsVideoBridge jsBridge) {
        this.jsVideoBridge = jsBridge;
    }

    public void setOnAdsConvertListener(VideoWebView.AdsConvertListener listener) {
        this.adsConvertListener = listener;
    }

    public void loadAd(final AdData ad, final String posId) {
        // Requires an ad with web info; otherwise the call does nothing and the previous page and
        // bridge stay as they are.
        if (ad != null && ad.getWebInfo() != null) {
            this.isCookieAccess = ad.getAdConfig().allowCookieAccess();
            this.pageFinished = false;
            this.visibilityCallback = null;
            // Colour 0 is fully transparent in ARGB, so content behind the view shows through
            // until the page draws.
            this.setBackgroundColor(0);
            this.setWebViewClient(new AdWebViewClient(this.getContext(), this, this, ad.getWebClientParam(), false) {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    VideoWebView.this.pageFinished = true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // A load error marks the view as playing and reports the ad with codes 4 and
                    // 2.
                    VideoWebView.this.playing = true;
                    ReportUtil.report(ad, posId, 4, 2);
                }
            });
            this.jsInterface = new JsInterfaceBridge();
            this.jsInterface.setCallback(new JsInterfaceBridge.JsInterfaceListener() {
                @Override
                public void handleSendTrack(JsonConfig config) {
                    String trackId = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 51), config.getPayload());
                    JSONObject extJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 181), config.getPayload());
                    // A missing ext object is sent as an empty string, not as null.
                    String extra = extJson != null ? extJson.toString() : "";
                    TrackUtil.track(ad, RequestConfig.AdModel.WEB_TRACK, posId, trackId, extra, null, null);
                }

                @Override
                public void handleRequestVideoCallback(JsonConfig config) {
                    // Re-arms the end event. For example, with threshold 5000, progress 4800 sends
                    // nothing, 5100 sends the end event once, and later progress sends nothing
                    // more until this handler runs again.
                    VideoWebView.this.completed = false;
                    long newThreshold = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 236), config.getPayload());
                    VideoWebView.this.threshold = newThreshold;
                    VideoWebView.this.endCallback = config.getTarget();
                }

                @Override
                public void handleSetVideoState(JsonConfig config) {
                    ThreadUtils2.execute(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject extJson = config.getPayload();
                            // Missing or non-integer state reads as -1, and only 0 (pause) and 1
                            // (play) act; every other value is ignored.
                            int state = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 55), extJson, -1);
                            if (state == 0) {
                                if (VideoWebView.this.jsVideoBridge != null) {
                                    VideoWebView.this.jsVideoBridge.pause();
                                }
                            } else if (state == 1) {
                                if (VideoWebView.this.jsVideoBridge != null) {
                                    VideoWebView.this.jsVideoBridge.play();
                                }
                            }

                        }
                    });
                }

                @Override
                public void handleRegisterVideoStateChange(JsonConfig config) {
                    // Replaces any earlier target, so only the most recent registration receives
                    // playback events.
                    VideoWebView.this.videoCallback = config.getTarget();
                }

                @Override
                public void handleRegisterVisibilityStateChange(JsonConfig config) {
                    VideoWebView.this.visibilityCallback = config.getTarget();
                }

                @Override
                public void handleAdsConvert(JsonConfig config) {
                    ThreadUtils2.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject extJson = config.getPayload();
                            // A status of 0 is passed to the listener as success; the listener is
                            // looked up when the task runs, so a detach in between drops the
                            // result.
                            int status = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 130), extJson);
                            if (VideoWebView.this.adsConvertListener != null) {
                                VideoWebView.this.adsConvertListener.onConvertResult(status == 0, (new AdClickInfo()).setView(VideoWebView.this));
                            }

                        }
                    });
                }

                @Override
                public void handleGetAdsData(JsonConfig config) {
                    JSONObject dataJson2 = null;

                    try {
                        // With no web info, the empty string makes new JSONObject throw, so the
                        // page gets the FAILURE event; malformed data takes the same path.
                        String dataContent = ad.getWebInfo() != null ? ad.getWebInfo().getData() : "";
                        dataJson2 = new JSONObject();
                        dataJson2.put(StringDecoder.decode(new byte[]{}, 66), new JSONObject(dataContent));
                        VideoWebView.this.sendEvent((new JsEvent()).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, dataJson2)).setChannel(JsEvent.EventChannel.DEFAULT).setCallback(config.getTarget()));
                        // ready is set once the reply is queued, not after the page has run it; on
                        // failure ready keeps its old value and playing is set instead.
                        VideoWebView.this.ready = true;
                    } catch (JSONException e) {
                        VideoWebView.this.sendEvent((new JsEvent()).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.FAILURE, null)).setChannel(JsEvent.EventChannel.DEFAULT).setCallback(config.getTarget()));
                        VideoWebView.this.playing = true;
                    }

                }

                @Override
                public void handleCloseWebview(JsonConfig config) {
                    ThreadUtils2.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (VideoWebView.this.jsVideoBridge != null) {
                                // Only the player is released; the WebView itself stays in place
                                // and is not detached here.
                                VideoWebView.this.jsVideoBridge.release();
                            }

                        }
                    });
                }
            });
            // The interface is added before loadUrl because a WebView exposes a newly added
            // JavaScript interface only from the next page load.
            this.addJavascriptInterface(this.jsInterface, StringDecryptor.decrypt(new byte[]{}, 51));
            this.loadUrl(ad.getWebInfo().getUrl());
        }

    }

    /**
     * A null event is ignored. Posting to the handler lets player callbacks and bridge threads
     * call this from any thread, while events are evaluated in the order they were posted.
     */
    public void sendEvent(final JsEvent event) {
        if (event != null) {
            this.handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The script is the event's JSON placed between two fixed strings; its result
                    // is not read.
                    VideoWebView.this.evaluateJavascript(StringDecryptor.decrypt(new byte[]{}, 11) + event.toJsonString() + StringDecryptor.decrypt(new byte[]{}, 143), null);
                }
            });
        }

    }

    @Override
    public void onPlayError(int play, int state, String body) {
        // The error codes and body are not passed on; the page gets an ERROR timing with the last
        // known position, which is -1 if no progress arrived.
        if (this.videoCallback != null) {
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.ERROR, this.position)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

    }

    @Override
    public void onPlayIdle() {
    }

    @Override
    public void onPlayCountdown(int sec) {
    }

    @Override
    public void onPlayProgress(long position, long duration) {
        // Stored before any event is built so later pause, resume, error and completion events
        // carry this position.
        this.position = position;
        if (this.videoCallback != null) {
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.PLAYING, position)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

        // All four checks are needed: the event fires once, only after the page has registered a
        // target, and only for a positive threshold that the position has reached.
        if (!this.completed && this.endCallback != null && this.threshold > 0L && position >= this.threshold) {
            this.completed = true;
            JsEvent event = (new JsEvent()).setPayload((new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, null))).setCallback(this.endCallback).setChannel(JsEvent.EventChannel.DEFAULT);
            this.sendEvent(event);
        }

    }

    @Override
    public void onVideoCompletion() {
        // Completion uses the last progress position, not the duration.
        if (this.videoCallback != null) {
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.COMPLETED, this.position)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

    }

    @Override
    public void onVideoPause() {
        if (this.videoCallback != null) {
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.PAUSED, this.position)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

    }

    @Override
    public void onVideoResume() {
        if (this.videoCallback != null) {
            // Resume is reported as PLAYING at the last known position, so the page sees the same
            // event type as during progress.
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.PLAYING, this.position)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

    }

    @Override
    public void onVideoStart() {
        if (this.videoCallback != null) {
            JsEvent event = (new JsEvent()).setChannel(JsEvent.EventChannel.DEFAULT).setPayload(new JsEvent.EventPayload(JsEvent.PayloadType.SUCCESS, (new JsEvent.EventTiming(JsEvent.VideoEvent.PLAYING, 0L)).toJson())).setCallback(this.videoCallback);
            this.sendEvent(event);
        }

    }

    /**
     * Called from a ThreadUtils2 task with success true when the page's status was 0, along with
     * click info that points at this view.
     */
    public interface AdsConvertListener {
        void onConvertResult(boolean success, AdClickInfo clickInfo);
    }

    /**
     * VideoWebView calls these from ThreadUtils2 tasks started by page requests: play and pause
     * from setVideoState, release from closeWebview.
     */
    public interface JsVideoBridge {
        void play();

        void pause();

        void release();
    }
}
