/*
 * Presents one loaded reward video ad and reports what happens to it. showAdInternal registers a
 * listener for the ad and for each of its sub-ads with the loader. It then rejects the call with
 * an error code if there is no ad, the ad is already showing or it has expired. Otherwise it sets
 * showing and either starts the reward page activity in PAGE mode or takes the video path. Error
 * codes go through dispatchEvent to the event bus on the main thread, while show statistics go to
 * AdEventDispatcher and AdReporter.
 */
package sdk.reward.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sdk.ads.core.ad.api.AdApi;
import sdk.ads.core.ad.bus.AdBusEvent;
import sdk.ads.core.ad.bus.AdEventBus;
import sdk.ads.core.ad.impl.callback.AdCallbackType;
import com.adsdk.core.ads.listener.AdEvent;
import sdk.ads.core.ad.impl.common.AdRequestParams;
import app.sdk.ads.core.cache.model.AdType;
import sdk.ads.core.ad.impl.config.AdConfigManager;
import app.cache.context.AppContextProvider;
import sdk.ads.core.ad.impl.context.registry.AdModuleRegistry;
import sdk.ads.core.ad.impl.context.registry.AdModuleType;
import sdk.ads.core.ad.impl.meta.AdMeta;
import sdk.ads.core.ad.impl.model.AdController;
import sdk.ads.core.ad.impl.model.AdInfo;
import sdk.ads.core.ad.impl.model.loader.AdLoader;
import sdk.ad.info.AdBaseInfo;
import sdk.ads.core.ad.impl.report.AdEventDispatcher;
import sdk.ads.core.ad.impl.task.AdCallbackTask;
import sdk.ads.core.ad.impl.task.AdSpec;
import sdk.ads.core.ad.impl.task.AdTaskFactory;
import sdk.ads.core.ad.impl.task.AdViewCallback;
import app.cache.storage.AdErrorReporter;
import app.cache.storage.AdLogger;
import app.cache.storage.CacheNames;
import app.cache.storage.MainThread;
import app.cache.storage.StatusChecker;
import sdk.ads.core.ad.listener.AdStateListener;
import sdk.ads.core.ad.log.DevLogger;
import sdk.ads.core.common.event.AdEventListener;

import yaq.gdtadv;

public class RewardVideoAd implements AdApi, AdViewCallback {
    public static final String TAG;
    /**
     * Created as an anonymous subclass, so AdInfo is kept as its generic superclass argument at
     * runtime.
     */
    public static final TypeHolder<AdInfo> AD_INFO_TYPE;
    public AdInfo adInfo;
    /**
     * Volatile so that a value set by showAdInternal on one thread is seen by isShowing and
     * isValid on others.
     */
    public volatile boolean showing;
    public String showTag;
    public AdBaseInfo baseInfo;
    public AdDelegate delegate;
    public AdRequestParams requestParams;
    public AdSpec adSpec;
    public AdLoader<AdInfo> adLoader;
    public AdMeta adMeta;
    public RewardShowMode showMode;
    public AdEventBus eventBus;
    /**
     * Base time for isExpired, which passes it to StatusChecker.
     */
    public long loadTime;
    /**
     * Keyed by controller object id, it records which ids have already had event 5002 posted. It
     * is read and written only inside the main-thread runnable of dispatchEvent.
     */
    public Map<String, Boolean> shownFlags;

    static {
        // Runs once, when the class is first loaded, so the reward video ad type is registered
        // before any instance exists.
        AdConfigManager.getInstance().register(AdType.REWARDVIDEOAD);
        TAG = RewardVideoAd.class.getSimpleName();
        AD_INFO_TYPE = new TypeHolder<AdInfo>() {
        };
    }

    /**
     * Static accessor used by the anonymous Runnable in dispatchEvent.
     */
    public static Map getShownFlags(RewardVideoAd rewardVideoAd) {
        return rewardVideoAd.shownFlags;
    }

    public static AdEventBus getEventBus(RewardVideoAd rewardVideoAd) {
        return rewardVideoAd.eventBus;
    }

    /**
     * Moves delivery to the main thread and posts AdBusEvent(107, code). For example, two 5002
     * calls for a controller with id "x" post only once, because the first records the flag and
     * the second returns early. With a null controller, 5002 is stored under "" but never checked,
     * so it is posted every time.
     */
    public final void dispatchEvent(final AdController adController, final int errorCode) {
        MainThread.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                String str;
                // The bus is checked when the runnable runs, not when it is queued, so a bus that
                // is null at that moment drops the event.
                if (RewardVideoAd.getEventBus(RewardVideoAd.this) != null) {
                    // Event 5002 is delivered only once per object id.
                    if (errorCode == 5002) {
                        if (adController != null) {
                            Boolean bool = Boolean.TRUE;
                            Map flags = RewardVideoAd.getShownFlags(RewardVideoAd.this);
                            str = adController.getObjectId();
                            if (bool.equals(flags.get(str))) {
                                return;
                            }
                        } else {
                            str = "";
                        }
                        RewardVideoAd.getShownFlags(RewardVideoAd.this).put(str, Boolean.TRUE);
                    }
                    RewardVideoAd.getEventBus(RewardVideoAd.this).post(new AdBusEvent(107, errorCode));
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The delegate must be set, because a null delegate throws NullPointerException before
        // releaseAd runs.
        this.delegate.release();
        releaseAd(null, 0);
    }

    @Override
    public boolean isValid() {
        // False while a show is in progress or once the load time has expired.
        return !isShowing() && !isExpired();
    }

    @Override
    public void setAdListener(AdStateListener adStateListener) {
    }

    @Override
    public void setEventListener(AdEventListener adEventListener) {
    }

    @Override
    public void setVolume(int i) {
        AdController adController = this.adInfo;
        // The volume is recorded against the ad id only when an ad is loaded; otherwise the call
        // has no effect.
        if (adController != null) {
            AdErrorReporter.cacheId(adController.getAdId(), i);
        }
    }

    public void setTag(String str) {
    }

    @Deprecated
    public long getLoadTime() {
        return this.loadTime;
    }

    public void showAdNow() {
        AppContextProvider appContextProvider = AppContextProvider.getInstance();
        // Uses the application context and passes true, so jumpToRewardPage adds the extra intent
        // flag used for launches from a non-Activity context.
        showAdInternal(appContextProvider.getContext(), true);
    }

    @Override
    public void showAd(Activity activity) {
        if (activity == null) {
            DevLogger.error("传入参数错误：showAD传入参数activity为空");
            // A null activity is reported only as 4001 on the event bus; no show-start statistic
            // is sent.
            reportError(4001);
            return;
        }
        showAdInternal(activity, false);
    }

    public void showAdInternal(final Context context, final boolean z) {
        int i;
        // Sent before any check, so attempts that later fail with an error are also counted as
        // starts.
        AdReporter.reportShowStart(this.baseInfo);
        AdController adController = this.adInfo;
        // Registration is skipped only when adInfo or adLoader is null. It still happens when the
        // call is later rejected with 4015 or 5012, and one listener object is shared by the main
        // ad and every sub-ad.
        if (!(adController == null || this.adLoader == null)) {
            final AdEvent createAdListener = createAdListener();
            this.adLoader.register(this.adInfo, createAdListener, this.adMeta, this.requestParams, null, this.baseInfo);
            for (int index = 0; index < this.adInfo.getSubAdCount(); index++) {
                this.adLoader.register((AdInfo) this.adInfo.getSubAd(index), createAdListener, this.adMeta, this.requestParams, null, this.baseInfo);
            }
        }
        // The checks run in priority order: no ad gives 4014, already showing gives 4015, expired
        // gives 5012, and anything else gives 0. An ad that is both showing and expired therefore
        // reports 4015.
        if (this.adInfo == null) {
            i = 4014;
        } else if (this.showing) {
            i = 4015;
        } else {
            i = isExpired() ? 5012 : 0;
        }
        if (i != 0) {
            // A failure goes to the event bus through reportError and to the show-error statistic.
            reportError(i);
            AdReporter.reportShowError(this.baseInfo, i);
            return;
        }
        // Set before notifying and launching, so a second call made meanwhile is rejected with
        // 4015.
        this.showing = true;
        AdLoader<AdInfo> loader = this.adLoader;
        if (loader != null) {
            // A fresh listener is created here, because the one made above exists only inside the
            // registration block.
            loader.notifyShow(createAdListener(), this.adMeta, this.requestParams, this.baseInfo);
        }
        // Only PAGE reaches jumpToRewardPage and reportShow; MEDIA and a null showMode both take
        // the video path.
        if (this.showMode != RewardShowMode.PAGE) {
            jumpToRewardVideo(this.adInfo, context, z);
            throw null;
        }
        jumpToRewardPage(this.adInfo, context, z);
        reportShow();
    }

    /**
     * For a cached ad, it sends event 1020053 with tagType*100 + renderStyle, where tagType is 2
     * for a non-empty showTag and 1 otherwise. For example, showTag "a" with a loader gives 203,
     * and an empty tag with no loader gives 100. It then reports the show result with cached=true
     * and the tag flag.
     */
    public final void reportShow() {
        AdController adController = this.adInfo;
        if (adController == null) {
            return;
        }
        boolean cached = adController.isCached();
        int tagType = 2;
        if (!cached) {
            AppContextProvider.getInstance().getConfigStore().fetch("skrvltstg", this.adInfo.getAdId(), 60000);
            throw null;
        }
        boolean hasTag = !TextUtils.isEmpty(this.showTag);
        int reportedTagType = !hasTag ? 1 : tagType;
        int renderStyle = getRenderStyle();
        AdEventDispatcher.reportDetail(1020053, this.baseInfo, 1, reportedTagType * 100 + renderStyle, null);
        AdReporter.reportShowResult(this.baseInfo, cached, hasTag);
    }

    public final void reportError(int i) {
        // Passes a null controller, so error codes sent this way are never deduplicated by
        // shownFlags.
        dispatchEvent((AdController) null, i);
    }

    public final void jumpToRewardVideo(AdInfo adInfo, Context context, boolean z) {
        AdLogger.debug(TAG, "jumpToRewardVideo");
        // Binds this ad in the module registry under the ad's object id before loading the video.
        AdModuleRegistry.get(adInfo.getObjectId(), AdModuleType.class).bindAd(this);
        loadRewardVideo(adInfo);
        throw null;
    }

    public final void loadRewardVideo(AdInfo adInfo) {
        // The executor is obtained per object id, so the callback task runs on the executor tied
        // to this ad.
        AdTaskFactory.obtain(adInfo.getObjectId(), AdCallbackType.class).getExecutor().execute(new AdCallbackTask<Void>(this) {
        });
        throw null;
    }

    /**
     * Builds an explicit intent to the class named by CacheNames. The intent carries the delegate
     * name "rewardPage", the app id, the current time as clickStartTime and the object id.
     */
    public final void jumpToRewardPage(AdInfo adInfo, Context context, boolean z) {
        AdLogger.debug(TAG, "jumpToRewardPage");
        Intent intent = new Intent();
        intent.setClassName(context, CacheNames.getCacheName());
        intent.putExtra("gdt_activity_delegate_name", "rewardPage");
        intent.putExtra("appid", adInfo.getAppId());
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("objectId", adInfo.getObjectId());
        // The ad info is bound under the same object id that the intent carries, before the
        // activity is started.
        AdModuleRegistry.get(adInfo.getObjectId(), AdModuleType.class).bindAdInfo(adInfo);
        // z is true only when showAdInternal comes from showAdNow with the application context.
        if (z) {
            intent.addFlags(268435456);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
        // The ad object itself is bound only after startActivity returns normally.
        AdModuleRegistry.get(adInfo.getObjectId(), AdModuleType.class).bindAd(this);
    }

    public final boolean isExpired() {
        return StatusChecker.logElapsedSince(this.loadTime);
    }

    public final int getRenderStyle() {
        // Gives 3 when a loader exists and 0 otherwise; this becomes the last digit of the 1020053
        // value.
        return this.adLoader != null ? 3 : 0;
    }

    // Implemented by the native gdtadv bridge.
    public AdEvent createAdListener() {
        return (AdEvent) gdtadv.getobjresult(336, 0, this);
    }

    // Implemented by the native gdtadv bridge.
    public final void releaseAd(String str, int i) {
        gdtadv.getVresult(335, 0, this, str, i);
    }

    public String[] getMediaExtraInfo() {
        // Always a one-element array, holding "" when no ad is loaded.
        String[] values = new String[1];
        AdController adController = this.adInfo;
        values[0] = adController == null ? "" : adController.getMediaExtra();
        return values;
    }

    @Override
    public Map<String, Object> getExtras() {
        AdController adController = this.adInfo;
        // Returns a new empty map when no ad is loaded, so this method never returns null itself.
        return adController != null ? adController.getMediaExtras() : new HashMap<>();
    }

    public String getAdNetworkRitId() {
        AdController adController = this.adInfo;
        // Returns null when no ad is loaded, while the platform id and style id getters return -1
        // in that case.
        return adController == null ? null : adController.getNetworkRitId();
    }

    public int getAdNetworkPlatformId() {
        AdController adController = this.adInfo;
        if (adController == null) {
            return -1;
        }
        return adController.getPlatformId();
    }

    public int getDuration() {
        AdController adController = this.adInfo;
        // The controller value is multiplied by 1000, so 15 gives 15000; without an ad the result
        // is 0.
        return adController == null ? 0 : adController.getVideoDuration() * 1000;
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public void setAutoPlay(boolean z) {
    }

    @Override
    public AdSpec getAdSpec() {
        return this.adSpec;
    }

    public int getStyleId() {
        AdController adController = this.adInfo;
        if (adController == null) {
            return -1;
        }
        return adController.getStyleId();
    }

    @Override
    public int getInteractionType() {
        AdController adController = this.adInfo;
        return adController == null ? -1 : adController.getInteractionType();
    }

    public boolean isAdReady() {
        AdController adController = this.adInfo;
        // Ready only when an ad is loaded and its controller reports it ready.
        return adController != null && adController.isReady();
    }

    public String[] getDescriptions() {
        // Always a one-element array, holding "" when no ad is loaded.
        String[] values = new String[1];
        AdController adController = this.adInfo;
        values[0] = adController == null ? "" : adController.getDescription();
        return values;
    }
}
