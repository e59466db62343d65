/*
 * Presents a splash ad by keeping all per-ad state in an AdModel and handing work to separate
 * collaborators for loading, display pipeline, view management, settings and load state. Read
 * accessors ask the model's current AdController and return a fixed default (-1, empty array,
 * empty map, empty string or false) when no ad is loaded. Showing runs through doShow, which
 * checks the container, the load state and the holder, then either stores the container and starts
 * the pipeline and view display, or reports an error code to onShowFailed. onShowFailed notifies
 * the callback on the main thread and then tears everything down through release.
 */
package ad.splash;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import app.cache.storage.AdErrorReporter;
import app.cache.storage.AdLogger;
import app.cache.storage.MainThread;
import app.cache.storage.StatusChecker;
import com.adsdk.core.ads.internal.splash.contract.AdHost;
import com.adsdk.core.ads.internal.splash.contract.AdPresenter;
import com.adsdk.core.ads.internal.manager.AdManager;
import app.sdk.ads.core.cache.model.AdType;
import com.adsdk.core.ads.listener.AdCallback;
import com.adsdk.core.ads.listener.AdEvent;
import sdk.ads.core.ad.impl.model.AdController;
import com.adsdk.core.ads.internal.controller.AdListener;
import sdk.ads.core.ad.impl.config.AdConfigManager;
import com.adsdk.core.ads.view.AdView;
import sdk.ads.core.ad.listener.AdStateListener;
import sdk.ads.core.common.event.AdEventListener;
import app.debug.DebugLogger;
import sdk.ad.track.EventTracker;

public class SplashAdPresenter implements AdView, AdPresenter<AdListener>, AdHost {

    public static final String TAG = SplashAdPresenter.class.getSimpleName();
    public AdPlaceholder placeholder;
    public AdShowConfig adHolder;
    public AdShowFlow adLoader;
    public AdPipeline adPipeline;
    public AdSettings adSettings;
    public AdModel adModel;
    public AdViewManager adViewManager;
    public AdLoadState adLoadState;
    /**
     * Passed to the detailed failure report that is sent only for error code 4011.
     */
    public boolean adClosed;

    static {
        // Runs once when the class is first loaded, so the splash type is registered before any
        // presenter exists.
        AdConfigManager.getInstance().register(AdType.SPLASH);
    }

    public void warnDeprecatedV() {
        DebugLogger.log("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public void reportEvent(int eventType) {
        // With no controller the event is dropped without any report.
        AdController controller = adModel.getController();
        if (controller != null) {
            AdErrorReporter.cacheId(controller.getAdId(), eventType);
        }
    }

    public int getAdStatus() {
        AdController controller = adModel.getController();
        return controller == null ? -1 : controller.getType();
    }

    @Override
    public void showAd() {
        // showAd and preloadAd differ only in the first flag, and neither passes a container.
        prepare(true, false, null);
    }

    @Override
    public void preloadAd() {
        prepare(false, false, null);
    }

    public final void release() {
        // The ad is removed from the manager by its key before the parts are released, and the
        // model is released last, after every collaborator.
        AdManager.getInstance().removeAd(adModel.adKey);

        adPipeline.release();
        adLoadState.release();
        adViewManager.release();
        adSettings.release();
        adLoader.release();
        placeholder.load();
        adModel.release();
    }

    public String[] getImageUrls() {
        AdController controller = adModel.getController();
        // Always returns an array, never null: one URL when a controller exists, otherwise an
        // empty array.
        return controller == null ? new String[0] : new String[]{controller.getImageUrl()};
    }

    @Override
    public Map<String, Object> getExtras() {
        AdController controller = adModel.getController();
        // When there is no controller, each call returns a new empty map.
        return controller != null ? controller.getExtras() : new HashMap<String, Object>();
    }

    @Override
    public void showInContainer(ViewGroup container) {
        doShow(false, container);
    }

    @Override
    public void showInContainerNoWait(ViewGroup container) {
        // Goes through prepare with the show flag set, whereas showInContainer calls doShow
        // directly in non-wait mode.
        prepare(false, true, container);
    }

    public final boolean isWaitingDisplay() {
        // The model's load start time is passed to the elapsed-time check, and a true result is
        // taken as expiry, which leads to error 5012 in doShow and to isValid returning false.
        return StatusChecker.logElapsedSince(adModel.loadStartTime);
    }

    public final void doShow(boolean isWait, ViewGroup container) {
        if (container == null) {
            DebugLogger.log("展示广告容器不能为空");
            return;
        }
        // The checks run in a fixed order: missing container, then no loaded ad or an ad already
        // showing, then a refused show, then the holder's permission.
        if (adModel.getController() == null || adHolder.isShowing()) {
            DebugLogger.log("加载广告后再调用 show 接口");
            return;
        }
        if (!adHolder.canShow()) {
            DebugLogger.log("请勿重复调用 show 接口");
            return;
        }
        if (!adHolder.isAllowed()) {
            return;
        }
        SplashTracker.reportShow(adModel);
        int errorCode = 0;
        // Example: an ad loaded with waitMode true and shown through showInContainer (isWait
        // false) gets 5024, and in that case expiry is never checked.
        if (isWait != adModel.waitMode) {
            // show mode differs from the mode used when loading
            errorCode = 5024;
        } else if (isWaitingDisplay()) {
            // ad is no longer valid
            errorCode = 5012;
        }
        AdModel adModel = this.adModel;
        if (errorCode == 0) {
            // The container is stored on the model before the pipeline starts, so the pipeline,
            // which receives the model, can reach it.
            adModel.container = container;
            adPipeline.start(adModel, this);
            adViewManager.display();
        } else {
            SplashTracker.reportFail(adModel, errorCode);
            onShowFailed(errorCode);
        }
    }

    @Override
    public void setDisplayTime(int seconds) {
        // Zero leaves the current display time unchanged, and any other value, including a
        // negative one, is stored.
        if (seconds == 0) {
            return;
        }
        adModel.displayTime = seconds;
    }

    @Override
    public void setStateListener(AdStateListener listener) {
        adModel.stateListener = listener;
    }

    public int getAdTypeId() {
        AdController controller = adModel.getController();
        return controller == null ? -1 : controller.getTypeId();
    }

    @Override
    public void setAdCallback(AdCallback callback) {
        adModel.listener = callback;
    }

    @Override
    public void showInContainerAsync(ViewGroup container) {
        prepare(true, true, container);
    }

    public void showCustomView(View customView) {
        DebugLogger.log("注意！开屏自定义跳过功能已废弃，调用不生效");
    }

    @Override
    public boolean isValid() {
        return !isWaitingDisplay();
    }

    public String[] getAdImageKeys() {
        AdController controller = adModel.getController();
        return controller == null ? new String[0] : new String[]{controller.getImageKeys()};
    }

    @Override
    public void setOrientation(int orientation) {
        AdDisplayHelper.setOrientation(orientation);
    }

    @Override
    public void setEventListener(AdEventListener eventListener) {
        adModel.eventListener = eventListener;
    }

    @Override
    public void setImageData(byte[] imgData) {
        // Null or empty data is ignored, and any earlier image data is kept.
        if (imgData == null || imgData.length <= 0) {
            return;
        }
        adModel.imageData = imgData;
    }

    public void setAdName(String adName) {
        adModel.adName = adName;
        // Also sets the event name on the shared tracker instance, not just on this ad.
        EventTracker.getInstance().setEventName(adName);
    }

    public String getAdName() {
        AdController controller = adModel.getController();
        return controller == null ? "" : controller.getAdName();
    }

    public boolean isSkippable() {
        AdController controller = adModel.getController();
        return controller == null ? false : controller.isSkippable();
    }

    public void setMuted(boolean isMuted) {
        DebugLogger.log("注意！开屏V+功能已废弃，调用不生效");
    }

    public Bitmap getBitmap() {
        DebugLogger.log("注意！开屏V+功能已废弃，调用不生效");
        // Always returns null.
        return null;
    }

    @Override
    public void showInContainerWait(ViewGroup container) {
        doShow(true, container);
    }

    @Override
    public void initAd() {
        // Builds a new flow object for each call, separate from the adLoader field, and runs init,
        // start and release on it in that order.
        AdShowFlow adShowFlow = new AdShowFlow();
        adShowFlow.init(adModel, this);
        adShowFlow.start();
        adShowFlow.release();
    }

    public final void prepare(boolean isExit, boolean isShow, ViewGroup container) {
        // Loading combined with showing needs a container, so a null one is logged and rejected
        // before any state check.
        if (isShow && container == null) {
            DebugLogger.log("加载并展示容器不能为空");
            return;
        }
        if (adHolder.isLoading()) {
            failShow();
            throw null;
        }
    }

    public final void failShow() {
        adModel.reset();
        throw null;
    }

    public final void onShowFailed(final int errorCode) {
        AdLogger.debug(TAG, "fail %s", errorCode);
        // The delay is read before the enabled check and is used only in the 4011 report.
        int delayDismiss = adHolder.getDelay();
        // When the holder is disabled, no report is sent, no callback runs and nothing is
        // released.
        if (!adHolder.isEnabled()) {
            return;
        }
        if (errorCode == 4011) {
            SplashTracker.reportFailDetail(adModel, delayDismiss, adClosed);
        }
        if (adModel.listener != null) {
            // Event 101 carries the error code to the callback on the main thread, and the
            // listener is read again when the runnable runs.
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adModel.listener.onEvent(new AdEvent(101, errorCode));
                }
            });
        }
        release();
    }

    @Override
    public int getAdCode() {
        AdController controller = adModel.getController();
        // Returns -1 when no ad is loaded.
        return controller == null ? -1 : controller.getCode();
    }

    /**
     * A public static flag shared by all instances that starts as true.
     */
    public static boolean sAdLoaded = true;

}
