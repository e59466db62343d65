/*
 * Plays a queue of timed floating ad layers over a content view, one layer at a time. setAdData
 * supplies the queues, keyed by layer type, plus the callbacks. startPolling then runs a
 * PollingTask once a second on a single-thread scheduler, with a main-looper Handler and getters
 * for shared state. getAdView takes a timestamp and a type; it expires the current layer once its
 * end time passes, skips queue heads that are invalid or not cached, and builds a layer through
 * SpeedupHelper once the head's start time is reached. Flags such as loading, hasLayer,
 * interrupted and hidden carry state between calls.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.widget.appcard.AppCard;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdView;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.layer.AdLayerCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.NumberUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class FloatLayerView extends FrameLayout {

    /**
     * When true, getAdView builds nothing and stops the scheduler. onFinish sets it; resetAdQueue,
     * a layer close or setLoading clear it.
     */
    private boolean loading; // 加载中
    /**
     * Queue key from the last getAdView call; release, resetAdQueue and the visibility callbacks
     * act on this type.
     */
    private int adType;
    /**
     * Queue key that startPolling checks and that gates the AppCard show/hide calls: 2 by default,
     * 4 when built with isNative.
     */
    private int defaultType = 2;

    private Listener listener;
    private AdWidgetClickListener callback;   //广告点击/曝光回调
    private AdLayerCallback viewCallback;  //广告加载回调
    /**
     * The head of each list is the item being shown or waited on; it is removed when it expires,
     * is closed or is unusable.
     */
    private LinkedHashMap<Integer, LinkedList<AdItem>> adQueues;
    private AdData adModel;

    private ScheduledExecutorService scheduler;
    private Handler mainHandler;
    private boolean paused;
    private AppCard layerListener;
    private RelativeLayout floatLayer;
    private SpeedupHelper speedupHelper;
    /**
     * Current queue head. It is kept across calls until its layer is released, so the same item is
     * retried until its start time comes.
     */
    private AdItem configInfo;
    private View contentView;

    private boolean speedupEnabled;
    /**
     * Set when the last queued item is shown. It decides whether closing a layer makes the content
     * view VISIBLE or GONE, and it is passed to onQueueFinished.
     */
    private boolean hidden;
    /**
     * True while the user is sliding a layer; getAdView returns null during that time.
     */
    private boolean interrupted;
    private int tickCount;
    /**
     * Number of layers created since the last reset, startPolling or finished queue; passed to
     * onLayerShown and onQueueFinished.
     */
    private int shownCount;
    /**
     * True from a non-null createLayer until release.
     */
    private boolean hasLayer;

    private SpeedupListener speedupListener;


    public interface Listener{
        void onEvent(String eventCode, String adId); //事件上报
        void onLayerReleased(int adType); //浮层已释放
        void onLayerShown(int shownCount, int layerType, String adId); //浮层曝光
        void onQueueFinished(int shownCount, boolean isHidden); //浮层队列已播放完毕
    }

    public FloatLayerView(Context context, boolean isNative) {
        super(context);
        if (isNative){
            defaultType = 4;
        }
    }


    public RelativeLayout getCurrentFloatLayer() {
        return floatLayer;
    }


    public AdItem getFloatLayerConfigInfo(){
        return configInfo;
    }

    /**
     * Delegates to the active SpeedupHelper and gives 0.0 when no layer is active. getDistance and
     * getSpeed work the same way.
     */
    public double getAngel() {
        if (speedupHelper != null) {
            return speedupHelper.getAngle();
        } else {return 0.0;}
    }

    public double getDistance() {
        if (speedupHelper != null) {
            return speedupHelper.getDistance();
        } else {return 0.0;}
    }

    public double getSpeed() {
        if(speedupHelper != null) {
            return speedupHelper.getSpeed();
        }
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // 失去焦点时重置队列
        if (adType == defaultType && !hasWindowFocus) {
            // Only the default-type queue is dropped on focus loss; other types keep their queues.
            resetAdQueue();
        }
    }

    public void setOnFloatLayerSpeedupListener(SpeedupListener l) {
        speedupListener = l;
    }

    /**
     * Tracks the interrupted flag and forwards each call to the external SpeedupListener, if one
     * is set. It is reached through the per-layer listener in getAdView.
     */
    private final SpeedupListener innerListener = new SpeedupListener() {
        @Override
        public void onSlideStart(View view) {
            interrupted = true;
            if (speedupListener != null) {
                speedupListener.onSlideStart(view);
            }
        }

        @Override
        public void onSlideEnd(View view) {
            interrupted = false;
            if (speedupListener != null) {
                speedupListener.onSlideEnd(view);
            }
        }

        @Override
        public void onClose() {
            interrupted = false;
            if (speedupListener != null) {
                speedupListener.onClose();
            }
            if (contentView != null) {
                // Example: the last item was shown, so hidden is true; closing it makes the
                // content view VISIBLE and calls AppCard.onShow for the default type.
                contentView.setVisibility(hidden ? VISIBLE : GONE);
                if (adType == defaultType && layerListener != null) {
                    if (hidden) {
                        layerListener.onShow();
                    } else {
                        layerListener.onHide();
                    }
                }
            }
        }
    };

    private void stopScheduler() {
        if (scheduler != null) {
            // shutdownNow also interrupts a task that is running. Nulling the field lets
            // startPolling create a new scheduler.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    private void stopContentView() {
        if (contentView instanceof AdView) {
            ((AdView) contentView).stop();
        }
    }

    /**
     * Clearing configInfo and hasLayer makes the next getAdView read the queue head again instead
     * of keeping the old item.
     */
    private void release() {
        if (speedupHelper != null) {
            speedupHelper.release();
            speedupHelper = null;
        }
        if (listener != null) {
            listener.onLayerReleased(adType);
        }
        hasLayer = false;
        configInfo = null;
    }

    public void resetAdQueue() {
        // loading is cleared even when there is no queue to clear.
        loading = false;
        if (adQueues != null) {
            LinkedList<AdItem> queue = adQueues.get(adType);
            if (queue != null && queue.size() > 0) {
                queue.clear();
                if (hasLayer) { // 销毁
                    // The event uses configInfo's id, read before reset clears it; it is sent only
                    // if a layer was actually up.
                    dispatchEvent(StringDecoder.decode(new byte[]{9}, 59), configInfo != null ? configInfo.getId() : "");
                }
                reset();
            }
        }
    }

    public void reportClose() {
        if (listener != null) {
            listener.onEvent(StringDecoder.decode(new byte[]{-68}, 141), configInfo != null ? configInfo.getId() : "");
        }
    }

    public void reset() {
        // Release comes first so that onLayerReleased fires before polling stops.
        release();
        stopScheduler();
    }

    public void setAdData(AdData adData, AdLayerCallback viewCallback, AdWidgetClickListener callback, Listener listener) {
        adModel = adData;
        AdInfo adInfo = adData.getAdInfo();

        speedupEnabled = false;
        if (adInfo != null) {
            // Speedup is on only when the config parses to 1; the fallback of 2 keeps it off for
            // missing or unparseable values.
            speedupEnabled = NumberUtils.parseInt(adInfo.getSpeedupConfig(), 2) == 1;
        }

        LinkedHashMap<Integer, LinkedList<AdItem>> adQueues = adData.getFloatLayers();
        // An empty or null map keeps any queues already set.
        if (adQueues != null && adQueues.size() > 0) {
            this.adQueues = adQueues;
        }

        this.viewCallback = viewCallback;
        this.callback = callback;
        this.listener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void onFinish() {
        shownCount = 0;
        // Setting loading makes later getAdView calls only stop the scheduler until loading is
        // cleared again.
        loading = true;
        // A content view hidden for the last layer is made visible again before teardown.
        if (hasLayer && hidden) {
            if (contentView != null) {
                hidden = false;
                contentView.setVisibility(VISIBLE);
            }
        }
        // The id is read before reset clears configInfo.
        dispatchEvent(StringDecoder.decode(new byte[]{-94}, 147), configInfo != null ? configInfo.getId() : "");
        reset();
    }

    private void dispatchEvent(String eventCode, String adId) {
        if (listener != null) {
            listener.onEvent(eventCode, adId);
        }
    }

    public View getAdView(long ts, int cmd, final View contentView, boolean hasLayerShown) {
        this.contentView = contentView;

        if (interrupted) {
            return null;
        }

        if (!loading) {
            adType = cmd;
            // adQueues must already hold a map from setAdData.
            final LinkedList<AdItem> queue = adQueues.get(adType);

            if (queue != null) {
                int queueSize = queue.size();

                if (hasLayer) {
                    // Example: endTime 100 and ts 101 expire the layer; the head is removed and
                    // loading is cleared.
                    if (configInfo != null && configInfo.getEndTime() < ts) { // 超时, 销毁
                        String floatLayerId = configInfo.getId();
                        dispatchEvent(StringDecryptor.decode(new byte[]{}, 78), floatLayerId);
                        release();
                        queue.remove(0);
                        loading = false;
                    }
                    // This check runs on each call while a layer is up, whether or not it expired
                    // on this call; an empty queue ends the round and stops polling.
                    if (queue.size() == 0) {
                        listener.onQueueFinished(shownCount, hidden);
                        stopScheduler();
                        shownCount = 0;
                    }
                } else if (queueSize > 0) {
                    if (configInfo == null) {
                        configInfo = queue.get(0);
                        if (configInfo == null) { return null; }
                    }
                    // 已经下载好
                    if (configInfo.isValid()) {
                        if (!CacheManager.getInstance().containsResource(configInfo.getId())) {
                            queue.remove(0);
                            configInfo = null;
                            return null;
                        }
                    } else {
                        queue.remove(0);
                        configInfo = null;
                        return null;
                    }

                    if (configInfo.getStartTime() <= ts) {
                        // 队列中还有后续浮层时停止当前内容, 否则先标记为隐藏
                        if (queueSize > 1) {
                            stopContentView();
                        } else {
                            hidden = true;
                        }

                        // 非首次展示图标时不需要先置为不可见
                        if (contentView != null && !hasLayerShown) {
                            contentView.setVisibility(GONE);
                            if (adType == defaultType && layerListener != null) {
                                layerListener.onHide();
                            }
                        }

                        // A new helper is built for each shown item, using the current screen
                        // orientation.
                        speedupHelper = new SpeedupHelper(getContext(), adModel, DensityUtils.getOrientation(getContext()), callback, configInfo, viewCallback);
                        speedupHelper.setListener(new SpeedupListener() {
                            @Override
                            public void onSlideStart(View view) {
                                if (innerListener != null) {
                                    innerListener.onSlideStart(view);
                                }
                            }

                            @Override
                            public void onSlideEnd(View view) {
                                if (innerListener != null) {
                                    innerListener.onSlideEnd(view);
                                }
                            }

                            @Override
                            public void onClose() {
                                // Reports the close event, releases the layer, removes its queue
                                // item and clears loading so polling can move on; then
                                // innerListener restores the content view.
                                String floatLayerId = getFloatLayerConfig().getId();
                                FloatLayerView.this.notifyEvent(StringDecoder.decode(new byte[]{-51}, 252), floatLayerId);
                                releaseLayer();
                                // The queue may already have been cleared by resetAdQueue.
                                if (!queue.isEmpty()) {
                                    queue.remove(0);
                                }
                                loading = false;
                                if (innerListener != null) {
                                    innerListener.onClose();
                                }
                            }
                        });

                        // Only type-1 layers switch the helper to mode 0, and only when speedup is
                        // enabled.
                        if (adType == 1 && speedupEnabled) {
                            speedupHelper.setMode(0);
                        }

                        // The count rises even when createLayer returns null.
                        shownCount++;
                        RelativeLayout layer = speedupHelper.createLayer();
                        // With a null layer, configInfo is kept and hasLayer stays false, so the
                        // same item is tried again on the next call.
                        if (layer != null) {
                            hasLayer = true;
                            floatLayer = layer;
                            // A one-shot pre-draw hook: it removes itself and reports the layer as
                            // shown on its first draw.
                            floatLayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    getFloatLayer().getViewTreeObserver().removeOnPreDrawListener(this);
                                    if (getListener() != null && getFloatLayerConfig() != null) {
                                        getListener().onLayerShown(getShownCount(), getFloatLayerConfig().getLayerType(), getFloatLayerConfig().getId());
                                    }
                                    return true;
                                }
                            });
                            return floatLayer;
                        }
                    }
                } else if (adType == defaultType) {
                    // An empty default-type queue stops polling; empty queues of other types do
                    // not.
                    stopScheduler();
                }
            }
        } else {
            stopScheduler();
        }
        return null;
    }

    /**
     * Returns early unless the default-type queue has items.
     */
    public void startPolling(AppCard appCard, boolean hasLayerShown, final View contentView) {
        if (adQueues == null) {
            return;
        }
        LinkedList<AdItem> queue = adQueues.get(defaultType);
        if (queue == null || queue.size() <= 0) {
            return;
        }
        layerListener = appCard;
        // Clears loading and, if the queue under the current adType has items, clears that queue
        // and tears down any active layer.
        resetAdQueue();
        tickCount = 0;
        shownCount = 0;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // Starts at once and then runs every second on one thread.
        scheduler.scheduleAtFixedRate(new PollingTask(this, contentView, hasLayerShown, appCard), 0, 1, TimeUnit.SECONDS);
    }

    public RelativeLayout getFloatLayer() {
        return floatLayer;
    }

    public SpeedupListener getInnerListener() {
        return innerListener;
    }

    public AdItem getFloatLayerConfig() {
        return configInfo;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getAdType() {
        return adType;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public AppCard getLayerListener() {
        return layerListener;
    }

    /**
     * Returns the count and then increments it, giving 0, 1, 2 and so on.
     */
    public int nextTickCount() {
        return tickCount++;
    }

    public boolean isPaused() {
        return paused;
    }

    public SpeedupHelper getSpeedupHelper() {
        return speedupHelper;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void releaseLayer() {
        release();
    }

    public Listener getListener() {
        return listener;
    }

    public int getShownCount() {
        return shownCount;
    }

    public SpeedupListener getSpeedupListener() {
        return speedupListener;
    }

    public void setSpeedupPaused(boolean paused) {
        if (speedupHelper != null) {
            speedupHelper.setPaused(paused);
        }
    }

    public void notifyEvent(String eventCode, String adId) {
        dispatchEvent(eventCode, adId);
    }

    /**
     * Returns the value it was given, so it can be used inside an expression.
     */
    public boolean setInterrupted(boolean value) {
        interrupted = value;
        return value;
    }

    public boolean setLoading(boolean value) {
        loading = value;
        return value;
    }

}
