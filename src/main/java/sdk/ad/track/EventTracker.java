package sdk.ad.track;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.splash.SplashReporter;
import sdk.ad.info.AdBaseInfo;
import sdk.ad.request.AdRequestInfo;
import sdk.ads.core.ad.impl.common.AdRequestParams;
import app.sdk.ads.core.cache.model.AdType;
import sdk.ads.core.ad.listener.AdStateListener;

/**
 * 事件跟踪器
 */
public class EventTracker extends TrackerBase {
    public final static EventTracker instance = new EventTracker();

    public static EventTracker getInstance(){ return instance; }

    public Map<String, Long> timestamps = new ConcurrentHashMap<>();
    public final  Object  lock = new Object();
    public String eventName;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 以事件名称构建广告基础数据并上报
     * @param adType        广告类型
     * @param adInfo        广告数据
     * @param source        来源
     * @param eventName     事件名称
     * @param params        参数
     * @param adParams      广告参数
     * @param viewEventType 控件事件类型
     * @param listener      广告状态监听器
     * @param positionInGroup   控件所在的列组位置
     */
    public void track(AdType adType, AdRequestInfo adInfo, String source, final String eventName, String params,
                      AdRequestParams adParams, String viewEventType, AdStateListener listener, int positionInGroup) {
        AdBaseInfo baseInfo = new AdBaseInfo();
        baseInfo.setValue(eventName);
        SplashReporter.report(eventName);
        throw null;
    }

}
