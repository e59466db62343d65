package ads.ui.listener;

/**
 * 广告曝光监听器接口
 */
public interface ImpressionListener {
    
    /**
     * 广告曝光回调
     */
    void onImpression();
}
